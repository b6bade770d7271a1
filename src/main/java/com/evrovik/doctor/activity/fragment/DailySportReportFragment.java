/*
 * Shows a daily step report: average and total counts plus a chart with one entry per day. load()
 * executes a DailyReportRequest once the view exists. A DailyReportModel event on the main thread
 * fills the two counters and hands the chart a label array and a step array of equal length, both
 * in date order.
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
import com.evrovik.doctor.mode.DailyReportModel;
import com.evrovik.doctor.request.DailyReportRequest;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.step.DailyStepReportView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DailySportReportFragment extends Fragment {
    private TextView day_average_tv;
    private TextView total_step_tv;
    private DailyStepReportView step_report_view;
    private LoadingView loadingView;

    private DailyReportRequest dailyReportRequest;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered until onDestroy; the handler below writes into views bound in onCreateView.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onAttach(Activity activity) {
        // Kept for load(), which builds the request with it.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_daily_sport_report, container, false);
        day_average_tv = (TextView) view.findViewById(R.id.day_average_tv);
        total_step_tv = (TextView) view.findViewById(R.id.total_step_tv);
        step_report_view = (DailyStepReportView) view.findViewById(R.id.step_report_view);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (dailyReportRequest != null) {
            dailyReportRequest.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request starts only after the views are bound, since the reply handler writes into
        // them.
        load();
    }

    public void onEventMainThread(DailyReportModel model) {

        loadingView.setVisibility(View.GONE);

        day_average_tv.setText(model.averageSteps + "");
        total_step_tv.setText(model.totalSteps + "");

        // Sorts model.steps in place before the arrays are built, so each label and its count
        // share one index in date order.
        Collections.sort(model.steps, new DateComparator());

        int i = 0;
        List<String> dates = new ArrayList<String>();
        // Sized from the list, so three entries yield three labels and three counts at indices 0
        // to 2, and an empty report yields two empty arrays.
        int[] steps = new int[model.steps.size()];
        for (DailyReportModel.DailyStep ds : model.steps) {
            // Each date is turned into its chart label by Util.getWeekOfDate.
            dates.add(Util.getWeekOfDate(ds.date));
            steps[i] = ds.stepCount;
            i++;
        }

        step_report_view.setWeekd(dates.toArray(new String[dates.size()]));
        step_report_view.setProgress(steps);
    }

    // 根据日期从小到大排序
    class DateComparator implements Comparator<DailyReportModel.DailyStep> {
        @Override
        public int compare(DailyReportModel.DailyStep o1, DailyReportModel.DailyStep o2) {
            // Ascending order follows the natural ordering of the date field's own type.
            return o1.date.compareTo(o2.date);
        }
    }

    private void load() {
        dailyReportRequest = new DailyReportRequest(mContext);
        // The request is kept so that onDestroy can cancel it.
        dailyReportRequest.execute();
    }

}
