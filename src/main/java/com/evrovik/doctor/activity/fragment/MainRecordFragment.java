/*
 * Offers a set of entry views leading to record-keeping screens, with an image carousel at the
 * top. onCreateView binds each entry view and routes its taps to onClick, which maps the view id
 * to an activity class and starts that activity. onViewCreated installs the carousel tap handler
 * and sends the carousel request. The result arrives as a RecordCarouseModel event that fills the
 * carousel. The fragment stays on the EventBus from onCreate until onDestroy, where the pending
 * carousel request is also cancelled.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elveria.widget.CarouselView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.BreatheOutActivity;
import com.evrovik.doctor.activity.DailySportMeasureActivity;
import com.evrovik.doctor.activity.RecordAttackActivity;
import com.evrovik.doctor.activity.RecordCarouselDetailActivity;
import com.evrovik.doctor.activity.RecordDetectionActivity;
import com.evrovik.doctor.activity.RecordDiseaseActivity;
import com.evrovik.doctor.activity.SexMiniteDetectionActivity;
import com.evrovik.doctor.mode.RecordCarouseModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.RecordCarouseRequestProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记录疾病界面
 *
 */
public class MainRecordFragment extends Fragment implements View.OnClickListener {

    private CarouselView carouselView;
    private Context mContext;

    /**
     * Kept so onDestroy can cancel it while it is still running.
     */
    private Request carouseRequest;

    private RelativeLayout recordIllness_rl;//记录疾病
    private LinearLayout jianfengtuqi_ll;
    private LinearLayout fazuodengji_ll;
    private LinearLayout ziwojiance_ll;
    private LinearLayout meiriyundongliang_ll;
    private LinearLayout liufenzhong_ll;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_record, container, false);
        carouselView = (CarouselView) view.findViewById(R.id.carouse_view);
        recordIllness_rl = (RelativeLayout) view.findViewById(R.id.recordIllness_rl);
        jianfengtuqi_ll = (LinearLayout) view.findViewById(R.id.jingfengtuqi_ll);
        fazuodengji_ll = (LinearLayout) view.findViewById(R.id.fazuodengji_ll);
        ziwojiance_ll = (LinearLayout) view.findViewById(R.id.ziwojiance_ll);
        meiriyundongliang_ll = (LinearLayout) view.findViewById(R.id.meiriyundongliang_ll);
        liufenzhong_ll = (LinearLayout) view.findViewById(R.id.liufenzhong_ll);

        // All six entry views share this fragment as listener, and onClick tells them apart by
        // view id.
        recordIllness_rl.setOnClickListener(this);
        jianfengtuqi_ll.setOnClickListener(this);
        fazuodengji_ll.setOnClickListener(this);
        ziwojiance_ll.setOnClickListener(this);
        meiriyundongliang_ll.setOnClickListener(this);
        liufenzhong_ll.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id the switch does not list, so a tap on an unknown view starts
        // nothing.
        Class<?> classz = null;
        switch (v.getId()) {
            case R.id.recordIllness_rl:
                //记录疾病
                classz = RecordDiseaseActivity.class;
                break;

            case R.id.jingfengtuqi_ll:
                //呼气测试
                classz = BreatheOutActivity.class;
                break;

            case R.id.fazuodengji_ll:
                //发作登记
                classz = RecordAttackActivity.class;
                break;

            case R.id.ziwojiance_ll:
                //自我监测
                classz = RecordDetectionActivity.class;
                break;

            case R.id.meiriyundongliang_ll:
                //每日运动量测试
                classz = DailySportMeasureActivity.class;
                break;


            case R.id.liufenzhong_ll:
                //6分钟步行
                classz = SexMiniteDetectionActivity.class;
                break;

        }
        // Only a matched id reaches here with a class, and the chosen activity is started with no
        // extras.
        if (classz != null) {
            Intent i = new Intent();
            i.setClass(mContext, classz);
            startActivity(i);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each carousel image is expected to carry its content URL as a String tag; tapping passes
        // it to RecordCarouselDetailActivity as the "url" extra.
        carouselView.setOnImageViewClickListener(new CarouselView.OnImageViewClickListener() {

            @Override
            public void onClick(View v) {
                String url = (String) v.getTag();
                Intent i = new Intent();
                i.setClass(mContext, RecordCarouselDetailActivity.class);
                i.putExtra("url", url);
                startActivity(i);
            }
        });
        // Requested every time the view is created, so coming back to this fragment with a new
        // view reloads the carousel images.
        loadCarouse();
    }

    public void onEventMainThread(RecordCarouseModel carouseModel) {
        // A null model leaves the carousel unchanged.
        if (carouseModel != null) {
            List<HashMap<String, String>> urls = carouseModel.urls;
            // When the model has no URLs, the carousel gets one fallback entry with "imageUrl" and
            // "contentUrl" keys, so initImages never receives an empty list.
            if (urls == null || urls.size() <= 0) {
                urls = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> h = new HashMap<String, String>();
                h.put("imageUrl", "http://www.iyi8.com/uploadfile/2014/0510/20140510120120397.jpg");
                h.put("contentUrl", "http://www.iyi8.com/uploadfile/2014/1029/20141029120229655.jpg");
                urls.add(h);
            }
            carouselView.initImages(urls);
        }
    }


    private void loadCarouse() {
        // Built from RecordCarouseRequestProvider with a null argument and stored so it can be
        // cancelled later.
        carouseRequest = new RecordCarouseRequestProvider(mContext).getRequest(null);
        carouseRequest.execute();
    }


    @Override
    public void onDestroy() {
        // Unregisters first and then cancels the carousel request, so onEventMainThread stops
        // receiving models once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        if (carouseRequest != null) {
            carouseRequest.cancel();
        }
        super.onDestroy();
    }


}
