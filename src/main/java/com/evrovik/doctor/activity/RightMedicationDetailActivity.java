/*
 * Shows the details of one RightMedicine passed in the Intent, requests its full detail, and
 * offers a collect and share popup from the header. initData reads the medicine and its collected
 * flag and starts the detail request. initView builds a RightMedicationDetailFragment with the
 * medicine as its argument and adds it unless one was restored. initListener wires the header and
 * the article layout to listener classes in this package. The popup reads isCollected to label its
 * collect entry, and activity results are forwarded to the Umeng share API.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RightMedicationDetailFragment;
import com.evrovik.doctor.dao.service.RightMedicine;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.request.builder.CollectRequestBuilder;
import com.evrovik.doctor.request.builder.MedicineDetailRequestBuilder;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.widget.HeaderView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.HashMap;

public class RightMedicationDetailActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private RightMedicationDetailFragment detailFragment;
    HeaderView headerView;
    LinearLayout articleLayout;
    String fromSource;
    /**
     * Read from the cmsid extra, or -1 when it is absent. collect uses the medicine's own id
     * instead.
     */
    long cmsId;
    /**
     * Copied from the medicine at start and package-visible. It is read each time the popup opens,
     * to label the collect entry.
     */
    boolean isCollected;
    private ApiTask cmsRequest;
    RightMedicine rightMedicine;
    private ApiTask detailRequest;
    UMShareListener shareListener = new RightMedicationDetailShareListener(this);

    // 供同包的监听类调用私有方法
    static void showSharePopup(RightMedicationDetailActivity activity, View view) {
        activity.showSharePopup(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_article_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Requires the RightMedication extra, because isCollection is called on it directly before
        // loadDetail's null check.
        rightMedicine = (RightMedicine) intent.getSerializableExtra("RightMedication");
        fromSource = intent.getStringExtra("from");
        cmsId = intent.getLongExtra("cmsid", -1);
        isCollected = rightMedicine.isCollection();
        loadDetail();
    }


    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setRightNextButtonVisiable(false);
        headerView.setRightButtonDrawable(R.drawable.collect_share_icon);
        articleLayout = (LinearLayout) findViewById(R.id.article_detail_ll);
        Bundle arguments = new Bundle();
        arguments.putSerializable("RightMedication", rightMedicine);
        detailFragment = new RightMedicationDetailFragment();
        detailFragment.setArguments(arguments);
        headerView.setTitle(R.string.str_main_home_detail);
        fragmentManager = getSupportFragmentManager();
        // If the fragment manager restored a fragment, it replaces the new one, and the freshly
        // built fragment and its arguments are dropped.
        RightMedicationDetailFragment restored = (RightMedicationDetailFragment) fragmentManager.findFragmentById(R.id.article_detail_fl);
        if (restored != null) {
            detailFragment = restored;
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.article_detail_fl, detailFragment);
            transaction.commit();
        }
    }

    @Override
    protected void initListener() {
        headerView.setOnHeaderClickListener(new RightMedicationDetailHeaderClickListener(this));
        articleLayout.setOnClickListener(new RightMedicationDetailLayoutClickListener(this));
    }

    private void showSharePopup(View anchor) {

        // Made visible while the popup is shown. onResume hides it again.
        articleLayout.setVisibility(View.VISIBLE);
        // The popup is 100 dp wide, and the x offset is the header width minus that width minus 10
        // px. For example, a 1080 px header with a 300 px popup gives an offset of 770 px, which
        // puts the popup's right edge 10 px short of the header's right end when the anchor starts
        // at the header's left.
        int popW = (int) StringUtils.DisplayHelper.dpToPx(RightMedicationDetailActivity.this, 100f);
        View popupView = View.inflate(this, R.layout.article_detail_pop_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, popW, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        // A background is set so that outside taps can dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(anchor, headerView.getWidth() - popW - 10, 0);

        ImageView iv_share = (ImageView) popupView.findViewById(R.id.iv_share);
        TextView collect_tv = (TextView) popupView.findViewById(R.id.collect_tv);
        TextView share_tv = (TextView) popupView.findViewById(R.id.share_tv);
        if(isCollected){
            collect_tv.setText("已收藏");
            iv_share.setImageResource(R.drawable.collect_icon);
        }else{
            collect_tv.setText("收藏");
            iv_share.setImageResource(R.drawable.yishoucang);
        }

        // One listener instance serves both entries and is given the popup window.
        RightMedicationDetailPopupClickListener listener = new RightMedicationDetailPopupClickListener(this, popupWindow);
        collect_tv.setOnClickListener(listener);
        share_tv.setOnClickListener(listener);

        popupWindow.setOnDismissListener(new RightMedicationDetailPopupDismissListener(this));
    }

    private void loadDetail() {
        // Nothing is requested when no medicine was passed. The medicine id is sent as
        // informationid.
        if(rightMedicine != null){
            HashMap<String,Object> params = new HashMap<>();
            params.put("informationid",rightMedicine.getUseMedecineId());
            detailRequest = new MedicineDetailRequestBuilder(RightMedicationDetailActivity.this).build(params);
            detailRequest.execute();
        }
    }

    final void collect(){
        HashMap<String,Object> params = new HashMap<>();
        // Uses the medicine's id as cmsid, not the cmsId field read from the Intent.
        params.put("cmsid",rightMedicine.getUseMedecineId());
        params.put("iscms","4");
        cmsRequest= new CollectRequestBuilder(RightMedicationDetailActivity.this).build(params);
        cmsRequest.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share API can finish share flows started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the article layout whenever the screen returns to the foreground, including after
        // the popup has shown it.
        articleLayout.setVisibility(View.GONE);
    }
}
