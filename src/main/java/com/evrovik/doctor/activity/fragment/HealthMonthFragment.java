/*
 * Shows a patient's health records for one date range, with symptom and medicine totals and a
 * chart. loadHealthRecords sends startData, record type 1 and the patient id. onEventMainThread
 * takes the HealthRecordModel reply and sums each symptom and medicine count into the text views.
 * It also builds parallel per-day arrays for the line chart. The left and right arrows move
 * through ranges by setting startData and reloading. The left arrow uses leftStrDate, which the
 * previous reply computed, and the right arrow uses that reply's nextdate, so paging depends on
 * the last reply held in healthRecordModel.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.UseMedicineAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.Medicine;
import com.evrovik.doctor.dao.service.HealthRecord;
import com.evrovik.doctor.mode.AcuteMedicineModel;
import com.evrovik.doctor.mode.HealthRecordModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.HealthRecordProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.view.MyLineChartView1;
import com.evrovik.doctor.widget.HealthRecordIllustrationDialog;
import com.evrovik.doctor.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HealthMonthFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout left, right;
    private TextView tv_data, tv_well, tv_other, tv_gasp, tv_chest_distress, tv_cough, tv_breath_hard, tv_lom, tv_suppress_up, tv_controlmedicine, tv_acutemedicnie;

    public static final int REQUEST_CODE = 1;
    private MyLineChartView1 mlcv;
    private Context mContext;
    public List<Medicine> medicines;
    private UseMedicineAdapter useMedicineAdapter;
    private ListView listView;
    /**
     * Date sent as "startDate" in yyyy-MM-dd form; it starts as today and is changed by the arrow
     * buttons.
     */
    private String startData;
    private String patientuserid;
    private HealthRecordModel healthRecordModel;
    private AcuteMedicineModel controlMedicineModel;
    /**
     * Set from each non-empty reply to the day before the list's last date; the left arrow loads
     * from it.
     */
    private String leftStrDate;
    private String rightStrDate;
    /**
     * Epoch milliseconds of the list's last and first dates, parsed by strToLong.
     */
    private long LeftMillionSeconds;
    private long RightMillionSeconds;
    private SimpleDateFormat dateFormat;
    private Long time;
    private ImageView iv_question_mark;
    private ProgressDialog progress;
    private Request loadRequest;
    private String medicinetype="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Today's date formatted as yyyy-MM-dd becomes the first start date.
        time = System.currentTimeMillis();
        patientuserid = getArguments().getString("patientuserid");
        dateFormat=new SimpleDateFormat("yyyy-MM-dd");

        String today=dateFormat.format(new Date(time));
        startData = today;

        // getActivity() is available here because onAttach has already run.
        progress=ProgressDialog.createDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext comes from onAttach, which runs before view creation.
        View view = View.inflate(mContext, R.layout.frg_healthrecord, null);

        left = (RelativeLayout) view.findViewById(R.id.left);
        right = (RelativeLayout) view.findViewById(R.id.right);

        tv_data = (TextView) view.findViewById(R.id.tv_data);
        tv_well = (TextView) view.findViewById(R.id.tv_well);
        tv_other = (TextView) view.findViewById(R.id.tv_other);
        tv_gasp = (TextView) view.findViewById(R.id.tv_gasp);
        tv_chest_distress = (TextView) view.findViewById(R.id.tv_chest_distress);
        tv_cough = (TextView) view.findViewById(R.id.tv_cough);
        tv_breath_hard = (TextView) view.findViewById(R.id.tv_breath_hard);
        tv_lom = (TextView) view.findViewById(R.id.tv_lom);
        tv_suppress_up = (TextView) view.findViewById(R.id.tv_suppress_up);
        tv_controlmedicine = (TextView) view.findViewById(R.id.tv_controlmedicine);
        tv_acutemedicnie = (TextView) view.findViewById(R.id.tv_acutemedicnie);
        mlcv = (MyLineChartView1) view.findViewById(R.id.mlcv);
        iv_question_mark = (ImageView) view.findViewById(R.id.iv_question_mark);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load is sent as soon as the views exist; the listeners are attached
        // afterwards.
        loadHealthRecords();
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        iv_question_mark.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:

                startData=leftStrDate;
                System.out.println("startData:"+startData);
                loadHealthRecords();

                 break;
            case R.id.right:

                // Uses the nextdate of the most recent reply, so at least one reply must have
                // arrived before this is pressed.
                startData=healthRecordModel.nextdate;
                System.out.println("startData:"+startData);
                loadHealthRecords();

                break;
            case R.id.iv_question_mark:
                HealthRecordIllustrationDialog dialog=new HealthRecordIllustrationDialog(mContext);
                dialog.show();
                break;
            default:
                break;


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, reloads the current startData
        // range.
        loadHealthRecords();
    }

    public void onEventMainThread(HealthRecordModel healthRecordModel) {
        if (!healthRecordModel.isSuccess) {
            DialogUtil.showToast(mContext, R.string.loading_more_error);
        }
        this.healthRecordModel = healthRecordModel;
        progress.dismiss();
        // Totals, range label and chart are updated only when records exist; otherwise the
        // previous values stay on screen.
        if (healthRecordModel.healthRecords.size() > 0) {
            int well = 0, other = 0, gasp = 0, distress = 0, cough = 0, breath_hard = 0, lom = 0, suppress_up = 0, controlmedicine = 0, acutemedicnie = 0;

            List<HealthRecord> list = healthRecordModel.healthRecords;
            int day = list.size();

            final int[] morningGet = new int[day];
            final int[] nightGet = new int[day];

            final int[] preferValue1=new int[day];
            final int[] preferValue2=new int[day];
            final int[] xAxis=new int[day];
            final String[] dataLabel=new String[day];
            final double[] vagrancy=new double[day];

            for (int i = 0; i < day; i++) {

                // Walks the list backwards, so each chart array runs from the list's last record
                // to its first.
                int j = day - i - 1;
                System.out.println("list.size():"+list.size());
                morningGet[i] = list.get(j).getMorning();

                nightGet[i] = list.get(j).getNight();

                 // Splitting a yyyy-MM-dd date on "-" gives the month at index 1 and the day at
                 // index 2, so each label reads MM-dd.
                 dataLabel[i]=list.get(j).getDate().split("-")[1]+"-"+list.get(j).getDate().split("-")[2];

               // A record with no aberrance level is charted as 0.
               vagrancy[i] = list.get(j).getAberrancelevel()==null?0:list.get(j).getAberrancelevel();

                // Integer division truncates before multiplying. For a standard of 455 this gives
                // 45 * 8 = 360 and 45 * 6 = 270, roughly the 80% and 60% lines.
                preferValue1[i]=list.get(j).getPefstandard()/10 * 8;
                 preferValue2[i]=list.get(j).getPefstandard()/10 * 6;
                // The day field alone is the x value; a day field of "07" parses to 7.
                xAxis[i]=Integer.parseInt(list.get(j).getDate().split("-")[2]);



                // Each total is the sum of that field over every record in the reply.
                well = well + list.get(j).getStatewell();
                other = other + list.get(j).getOther();
                gasp = gasp + list.get(j).getGasp();
                distress = distress + list.get(j).getChestdistress();
                cough = cough + list.get(j).getCough();
                breath_hard = breath_hard + list.get(j).getBreathedicfficult();
                lom = lom + list.get(j).getLimitation();
                suppress_up = suppress_up + list.get(j).getNightwake();

                controlmedicine = controlmedicine + list.get(j).getControlmedicine();
                acutemedicnie = acutemedicnie + list.get(j).getAcutemedicine();
            }

            tv_well.setText("感觉良好" + well + "次");
            tv_other.setText("其他" + other + "次");
            tv_gasp.setText("喘息" + gasp + "次");
            tv_chest_distress.setText("胸闷" + distress + "次");
            tv_cough.setText("咳嗽" + cough + "次");
            tv_breath_hard.setText("气短" + breath_hard + "次");
            tv_lom.setText("活动受限" + lom + "次");
            tv_suppress_up.setText("夜间憋醒" + suppress_up + "次");
            tv_controlmedicine.setText("控制用药" + controlmedicine + "次");
            tv_acutemedicnie.setText("缓解用药" + acutemedicnie + "次");

            // The label shows the list's last date, then its first.
            tv_data.setText(list.get(list.size() - 1).getDate() + "——" + list.get(0).getDate());

            leftStrDate=list.get(list.size()-1).getDate();

            LeftMillionSeconds = strToLong(list.get(list.size()-1).getDate());
            RightMillionSeconds = strToLong(list.get(0).getDate());

            // 86400000 ms is one day (24 * 60 * 60 * 1000), so the left arrow asks for the range
            // starting the day before this page's last date.
            leftStrDate=LongToStr(LeftMillionSeconds-86400000);

            progress.dismiss();

          final int[] xAxis2 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30};
          final  int[] preferValue = new int[]{400, 300, 400, 0, 800, 500, 300, 400, 350, 550, 650, 850, 330, 270, 300, 400, 300, 400, 600, 800, 500, 300, 400, 350, 550, 650, 850, 330, 270, 300};

            // Every array passed here has one entry per record, in the reversed order built above.
            mlcv.setData(morningGet,nightGet,xAxis,vagrancy,preferValue1,preferValue2,dataLabel);

        }
    }


    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    private void loadHealthRecords() {
        // The dialog stays visible until onEventMainThread dismisses it.
        progress.show();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("startDate", startData);
        // Record type 1 is fixed for this screen; only startDate changes between loads.
        param.put("healthrecordtype", 1);
        param.put("usercode", patientuserid);
        System.out.println("User.getUid()" + User.getUid());

        RequestProvider provider = new HealthRecordProvider(mContext);
        loadRequest = provider.getRequest(param);
        loadRequest.execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    //把字符串转为日期
    public Long strToLong(String strDate) {
        // Uses a local formatter; when parsing fails the exception is swallowed and 0 is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long millionSeconds = 0;
        try {
            millionSeconds = formatter.parse(strDate).getTime();
        } catch (ParseException e) {
        }
        return millionSeconds;
    }

    //把长整型转为日期
    public  String LongToStr(Long time ) {

        // Uses the shared dateFormat with the same yyyy-MM-dd pattern as strToLong, so a value
        // parsed there formats back to the same day.
        String strTime = dateFormat.format(new Date(time));

        return strTime;
    }

    //得到当前月的天数
    public  long getDayOfMonth() {

        // Returns the number of days in the current month, from 28 to 31, using a calendar for the
        // CHINA locale.
        long day = Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DATE);

        return  day;
    }

}
