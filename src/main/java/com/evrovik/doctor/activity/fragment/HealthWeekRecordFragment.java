/*
 * Shows one patient's health record for a seven-day window as three charts: a symptom grid, a
 * medication grid and a peak-flow line chart. onCreate sets the window to end today. onCreateView
 * builds the charts around arrays held in fields, and loadHealthRecords sends a request keyed by
 * the window's last day. The EventBus handler onEventMainThread then overwrites those same arrays
 * in place and invalidates the charts. The left and right arrows shift the window by seven days
 * and reload, and the progress dialog shown for each load is dismissed in the handler.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.EvroVikApplication;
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
import com.evrovik.doctor.view.HealthWeekRecordLineChart;
import com.evrovik.doctor.view.RecordChart;
import com.evrovik.doctor.widget.HealthRecordIllustrationDialog;
import com.evrovik.doctor.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HealthWeekRecordFragment extends Fragment implements View.OnClickListener {
    public static final int REQUEST_CODE = 1;
    public List<Medicine> medicines;
    private Context mContext;
    private Request loadRequest;
    private ProgressDialog progress;
    private UseMedicineAdapter useMedicineAdapter;
    private AcuteMedicineModel controlMedicineModel;
    private String medicinetype = "0";
    private SimpleDateFormat dateFormat;
    private String startData;
    private HealthWeekRecordLineChart healthWeekRecordLineChart;
    private RecordChart recordChart;
    private RecordChart recordChart_drug;
    private LinearLayout ll_health_week_record;
    private LinearLayout ll_health_week_record_drug;
    private LinearLayout ll_health_week_record_peak;
    private RelativeLayout left;
    private RelativeLayout right;
    private ImageView iv_question_mark;
    private TextView tv_data;
    /**
     * Start of the displayed window in epoch milliseconds; the label, the day columns and the
     * request date are all derived from it by adding whole days.
     */
    private Long time;
    private Calendar calendar;
    private String[] date_week;
    private String patientuserid;
    /**
     * Rows are symptoms in the order of the labels set in onCreateView, and columns are the seven
     * days from oldest to newest; arr_drug uses the same column layout with two rows.
     */
    private boolean[][] arr;
    private boolean[][] arr_drug;
    /**
     * Per-day peak-flow series for the line chart, with index 0 as the oldest day; each holds
     * seven entries that onEventMainThread fills.
     */
    private int[] mornig;
    private int[] night;
    private int[] pef_80;
    private int[] pef_60;
    private double[] aberrancelevel;
    private int[] months;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it, HealthRecordModel results would
        // never reach onEventMainThread.
        EventBus.getDefault().register(this);
        calendar = Calendar.getInstance();
        // Requires arguments with a patientuserid; getArguments() returns null when none were set,
        // and this line would then throw.
        patientuserid = getArguments().getString("patientuserid");
        // First day of the seven-day range ending today
        time = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7 - 86400000);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Six days after time is today, so on first creation startData is today's date.
        startData = dateFormat.format(new Date(time + (86400000 * 6)));
        progress = ProgressDialog.createDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is already set here because onAttach runs before onCreateView.
        View view = View.inflate(mContext, R.layout.frg_health_week_record, null);
        left = (RelativeLayout) view.findViewById(R.id.left);
        right = (RelativeLayout) view.findViewById(R.id.right);
        iv_question_mark = (ImageView) view.findViewById(R.id.iv_question_mark);
        tv_data = (TextView) view.findViewById(R.id.tv_data);
        // If time is day D, the label reads D to D+6, so the window covers seven inclusive days.
        tv_data.setText(dateFormat.format(new Date(time)) + "——" + dateFormat.format(new Date(time + (86400000 * 6))));

        // Initial day-of-month labels for the columns; onEventMainThread rewrites this same
        // array's elements after each load because time may have moved.
        date_week = new String[7];
        for (int i = 0; i < 7; i++) {
            calendar.setTime(new Date(time + i * 24 * 60 * 60 * 1000));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            date_week[i] = day + "日";
        }
        ll_health_week_record = (LinearLayout) view.findViewById(R.id.ll_health_week_record);
        ll_health_week_record_drug = (LinearLayout) view.findViewById(R.id.ll_health_week_record_drug);
        ll_health_week_record_peak = (LinearLayout) view.findViewById(R.id.ll_health_week_record_peak);

        recordChart = new RecordChart(getActivity());
        int textSize = (int) getResources().getDimension(R.dimen.base10dp);
        recordChart.setTextSize((int) getResources().getDimension(R.dimen.base10dp));
        recordChart.setBitmapResource(R.drawable.check_health_record);

        // An 8×7 grid with eight symptom rows matching the eight labels in data and seven day
        // columns, all false until the first result arrives.
        arr = (boolean[][]) Array.newInstance(boolean.class, 8, 7);
        String[] data = new String[]{"感觉\r\n良好", "喘息", "胸闷", "咳嗽", "气短", "活动\r\n受限", "夜间\r\n憋醒", "其他\r\n症状"};
        recordChart.setArr(arr);
        recordChart.setData(data);
        recordChart.setDate_week(date_week);
        int symptomChartHeight = (int) getResources().getDimension(R.dimen.base270dp);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, symptomChartHeight);
        ll_health_week_record.addView(recordChart, 0, lp1);

        recordChart_drug = new RecordChart(getActivity());
        recordChart_drug.setTextSize(textSize);
        recordChart_drug.setBitmapResource(R.drawable.check_health_record);

        // Two rows in the order of data_drug; onEventMainThread fills row 0 from
        // getControlmedicine and row 1 from getAcutemedicine.
        arr_drug = (boolean[][]) Array.newInstance(boolean.class, 2, 7);
        String[] data_drug = new String[]{"控制\r\n用药", "缓解\r\n用药"};
        recordChart_drug.setArr(arr_drug);
        recordChart_drug.setData(data_drug);
        recordChart_drug.setDate_week(date_week);
        int drugChartHeight = (int) getResources().getDimension(R.dimen.base80dp);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, drugChartHeight);
        ll_health_week_record_drug.addView(recordChart_drug, 0, lp2);

        // These six length-seven arrays are handed to the line chart below; the handler writes
        // into these same array objects and never calls the setters again, so swapping in a new
        // array would need the matching setter call.
        months = new int[7];
        mornig = new int[7];
        night = new int[7];
        pef_80 = new int[7];
        pef_60 = new int[7];
        aberrancelevel = new double[7];
        healthWeekRecordLineChart = new HealthWeekRecordLineChart(getActivity());
        healthWeekRecordLineChart.setTextSize(textSize);

        // Fixed y-axis labels, seven values from 999 down to 100.
        String[] dataPeak = new String[]{"999", "850", "700", "550", "400", "250", "100"};
        int rad = EvroVikApplication.dip2px(3);
        healthWeekRecordLineChart.setData(dataPeak);
        healthWeekRecordLineChart.setDate_week(date_week);
        healthWeekRecordLineChart.setMorning_data(mornig);
        healthWeekRecordLineChart.setNight_data(night);
        healthWeekRecordLineChart.setPef_60(pef_60);
        healthWeekRecordLineChart.setPef_80(pef_80);
        healthWeekRecordLineChart.setAberrant(aberrancelevel);
        healthWeekRecordLineChart.setRad(rad);
        healthWeekRecordLineChart.setMonths(months);
        int peakChartHeight = (int) getResources().getDimension(R.dimen.base236dp);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, peakChartHeight);
        ll_health_week_record_peak.addView(healthWeekRecordLineChart, 0, lp3);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreate because the handler touches chart views that
        // exist only after onCreateView.
        loadHealthRecords();
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        iv_question_mark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // Moving back shifts time by 604,800,000 ms (seven days). startData becomes the
                // new window's last day, which is time plus 518,400,000 ms (six days).
                time = time - (1000 * 60 * 60 * 24 * 7);
                startData = dateFormat.format(new Date(time + (1000 * 60 * 60 * 24 * 7 - 86400000)));
                loadHealthRecords();
                tv_data.setText(dateFormat.format(new Date(time)) + "——" + dateFormat.format(new Date(time + (1000 * 60 * 60 * 24 * 7 - 86400000))));
                break;
            case R.id.right:
                // Moving forward is the same shift in the other direction; there is no upper
                // bound, so the window can move past today.
                time = time + (1000 * 60 * 60 * 24 * 7);
                startData = dateFormat.format(new Date(time + (1000 * 60 * 60 * 24 * 7 - 86400000)));
                tv_data.setText(dateFormat.format(new Date(time)) + "——" + dateFormat.format(new Date(time + (1000 * 60 * 60 * 24 * 7 - 86400000))));
                loadHealthRecords();
                break;
            case R.id.iv_question_mark:
                HealthRecordIllustrationDialog hrd = new HealthRecordIllustrationDialog(mContext);
                hrd.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current window for any request code and any result code.
        loadHealthRecords();
    }

    public void onEventMainThread(HealthRecordModel healthRecordModel) {
        // On failure the charts keep the previous values, while tv_data and startData already
        // describe the window chosen by the last click.
        if (!healthRecordModel.isSuccess) {
            DialogUtil.showToast(mContext, R.string.loading_more_error);
            progress.dismiss();
            return;
        }
        // Day labels and months are refreshed here rather than on click, so they change together
        // with the chart data; months holds 1–12 because Calendar.MONTH is zero-based.
        for (int i = 0; i < 7; i++) {
            calendar.setTime(new Date(time + i * 24 * 60 * 60 * 1000));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            months[i] = month + 1;
            date_week[i] = day + "日";
        }
        // Records arrive newest first; chart columns run oldest to newest
        for (int i = 0; i < 7; i++) {
            // Record i goes to column 6 - i, so record 0 (newest) lands in column 6 and record 6
            // in column 0. A flag is set only when it equals exactly 1, and any other value clears
            // the cell. get(i) up to 6 requires at least seven records.
            if (healthRecordModel.healthRecords.get(i).getStatewell() == 1) {
                arr[0][6 - i] = true;
            } else {
                arr[0][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getGasp() == 1) {
                arr[1][6 - i] = true;
            } else {
                arr[1][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getChestdistress() == 1) {
                arr[2][6 - i] = true;
            } else {
                arr[2][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getCough() == 1) {
                arr[3][6 - i] = true;
            } else {
                arr[3][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getBreathedicfficult() == 1) {
                arr[4][6 - i] = true;
            } else {
                arr[4][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getLimitation() == 1) {
                arr[5][6 - i] = true;
            } else {
                arr[5][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getNightwake() == 1) {
                arr[6][6 - i] = true;
            } else {
                arr[6][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getOther() == 1) {
                arr[7][6 - i] = true;
            } else {
                arr[7][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getControlmedicine() == 1) {
                arr_drug[0][6 - i] = true;
            } else {
                arr_drug[0][6 - i] = false;
            }
            if (healthRecordModel.healthRecords.get(i).getAcutemedicine() == 1) {
                arr_drug[1][6 - i] = true;
            } else {
                arr_drug[1][6 - i] = false;
            }
        }
        // Only a redraw is requested; the new values reach the charts through the arrays passed in
        // onCreateView, which were just overwritten.
        recordChart.invalidate();
        recordChart_drug.invalidate();
        List<HealthRecord> healthRecords = healthRecordModel.healthRecords;
        // Uses the same newest-first reversal by index, so with seven records i = 0 reads j = 6.
        // The loop runs over the whole list while the targets hold seven entries, so a list longer
        // than seven would index past them.
        for (int i = 0; i < healthRecords.size(); i++) {
            int j = healthRecords.size() - i - 1;
            mornig[i] = healthRecords.get(j).getMorning();
            night[i] = healthRecords.get(j).getNight();
            // A missing aberrance level is drawn as 0.0.
            aberrancelevel[i] = healthRecords.get(j).getAberrancelevel() == null ? 0.0 : healthRecords.get(j).getAberrancelevel();
            // Integer division happens first, so the 80% and 60% lines are truncated to tens: a
            // standard of 455 gives 45 * 8 = 360 and 45 * 6 = 270.
            pef_80[i] = healthRecords.get(j).getPefstandard() / 10 * 8;
            pef_60[i] = healthRecords.get(j).getPefstandard() / 10 * 6;
        }
        healthWeekRecordLineChart.invalidate();
        // Dismissed only after all three charts are updated; the failure branch above dismisses it
        // too.
        progress.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for the toast, the dialogs and the request provider; onAttach runs before onCreate,
        // so the field is set before those callbacks use it.
        mContext = activity;
        super.onAttach(activity);
    }

    private void loadHealthRecords() {
        // Each load shows the dialog, and only onEventMainThread dismisses it.
        progress.show();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // startDate carries the window's last day (time plus six days), not its first.
        params.put("startDate", startData);
        params.put("healthrecordtype", 0);
        params.put("usercode", patientuserid);
        System.out.println("User.getUid()" + User.getUid());
        RequestProvider provider = new HealthRecordProvider(mContext);
        // A new Request replaces loadRequest on every call; the earlier one is not cancelled, and
        // its result reaches the same handler.
        loadRequest = provider.getRequest(params);
        loadRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, results posted to the bus no longer reach onEventMainThread.
        EventBus.getDefault().unregister(this);
    }
}
