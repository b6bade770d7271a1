/*
 * Shows a health report for a chosen date: six event counts and a seven-slot chart of morning and
 * night PEF. Today's date is displayed and loaded first. Tapping the date opens a date dialog, and
 * confirming a date updates the label and the tag and reloads. RecordHealthReportRequest's result
 * arrives as a RecordReportModel through EventBus on the main thread. There the counts fill the
 * labels, and fzs, sorted by date, feeds the arrays of RecordReportView.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.RecordReportModel;
import com.evrovik.doctor.request.RecordHealthReportRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.recordreport.RecordReportView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class RecordHealthReportFragment extends Fragment {
    private TextView select_date_tv, active_limit_tv, emergency_usemedicine_tv, holdup_tv,
            breath_tv, cough_tv, other_tv;
    private Context mContext;
    private RecordReportView recordReportView;
    private RecordHealthReportRequest healthReportRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (healthReportRequest != null) {
            healthReportRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_record_health_report, container, false);
        active_limit_tv = (TextView) view.findViewById(R.id.active_limit_tv);
        emergency_usemedicine_tv = (TextView) view.findViewById(R.id.emergency_usemedicine_tv);
        holdup_tv = (TextView) view.findViewById(R.id.holdup_tv);
        breath_tv = (TextView) view.findViewById(R.id.breath_tv);
        cough_tv = (TextView) view.findViewById(R.id.cough_tv);
        other_tv = (TextView) view.findViewById(R.id.other_tv);
        recordReportView = (RecordReportView) view.findViewById(R.id.recordReportView);

        Calendar cal = Calendar.getInstance();
        // The label uses the same format as the load in onViewCreated, so the shown date and the
        // loaded date match.
        String date = Util.DATE_ONLY_FORMAT.format(cal.getTime());
        select_date_tv = (TextView) view.findViewById(R.id.select_date_tv);
        select_date_tv.setText(date);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        select_date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDateDialog();
            }
        });

        Calendar cal = Calendar.getInstance();
        String date = Util.DATE_ONLY_FORMAT.format(cal.getTime());
        load(date);
    }

    public void showSelectDateDialog() {
        // The tag holds the last confirmed Calendar, which the positive callback below sets, so
        // the dialog can open on that day again.
        Calendar cal = (Calendar) select_date_tv.getTag();
        DialogUtil.showDateDialog(mContext, cal, new DialogUtil.OnDialogEvent<Calendar>() {
            @Override
            public void onPositiveButtonClick(Calendar cal) {
                String date = Util.DATE_ONLY_FORMAT.format(cal.getTime());
                select_date_tv.setTag(cal);
                select_date_tv.setText(date);
                load(date);
            }
        });
    }

    public void onEventMainThread(RecordReportModel model) {
        active_limit_tv.setText("活动受限" + model.limitation + "次");
        emergency_usemedicine_tv.setText("紧急用药" + model.aidDrug + "次");
        holdup_tv.setText("夜间憋醒" + model.nightWake + "次");
        breath_tv.setText("喘息" + model.breathing + "次");
        cough_tv.setText("咳嗽" + model.cough + "次");
        other_tv.setText("其它" + model.other + "次");
        // fzs is sorted in place by date before the arrays are filled, so the chart runs in date
        // order from the first slot.
        Collections.sort(model.fzs, new DateComparator());
        // There are always seven slots. With fewer entries, for example five, slots 5 and 6 keep a
        // null day and zero readings.
        String[] days = new String[7];
        int[] yMoningDatas = new int[7];
        int[] yNightDatas = new int[7];
        for (int i = 0; i < model.fzs.size(); i++) {
            RecordReportModel.FengZhi fz = model.fzs.get(i);
            days[i] = getDay(fz.date);
            yMoningDatas[i] = fz.morning;
            yNightDatas[i] = fz.night;
        }
        recordReportView.setDays(days);
        recordReportView.setyMoningDatas(yMoningDatas);
        recordReportView.setyNightDatas(yNightDatas);
    }

    /**
     * Turns a date string in DATE_ONLY_FORMAT into a short day-of-month label. A parse failure is
     * only printed.
     */
    public static String getDay(String date) {
        Date d = null;
        try {
            d = Util.DATE_ONLY_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The "d" pattern gives the day of month without a leading zero, so the ninth becomes
        // "9日".
        SimpleDateFormat formatter = new SimpleDateFormat("d日");
        String ctime = formatter.format(d);
        return ctime;
    }

    class DateComparator implements Comparator<RecordReportModel.FengZhi> {
        @Override
        public int compare(RecordReportModel.FengZhi fz1, RecordReportModel.FengZhi fz2) {
            // This is a plain string comparison. It matches day order only when every date has the
            // same fixed-width, year-first layout.
            return fz1.date.compareTo(fz2.date);
        }
    }

    private void load(String date) {
        // The request is kept in a field so onDestroy can cancel it.
        healthReportRequest = new RecordHealthReportRequest(mContext, date);
        healthReportRequest.execute();
    }
}
