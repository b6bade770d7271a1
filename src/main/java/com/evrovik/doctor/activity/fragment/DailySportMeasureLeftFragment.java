/*
 * Shows today's steps per hour in a DailyHourStepView. When the view is created, LoadHourSteps
 * reads today's SportMeasure rows on a pool thread and sums them into 24 hourly buckets. In
 * onPostExecute it adds what the view already shows and sets the result. StepSyncModel events from
 * EventBus add new steps to the current hour. onCreate registers with EventBus, and onDestroy
 * unregisters and cancels the task.
 */
package com.evrovik.doctor.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.SportMeasure;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.SportMeasureService;
import com.evrovik.doctor.mode.StepSyncModel;
import com.evrovik.doctor.util.ThreadUtils;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.step.DailyHourStepView;

import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * First pager page of the daily activity screen: today's steps hour by hour, from the hourly
 * measures stored by the sync alarm, plus the steps counted since.
 */
public class DailySportMeasureLeftFragment extends Fragment {
    private DailyHourStepView hour_step_view;
    /**
     * Kept in a field so onDestroy can cancel the load.
     */
    private LoadHourSteps loadHourSteps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_daily_sport_measure_left, container, false);
        hour_step_view = (DailyHourStepView) view.findViewById(R.id.hour_step_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHourSteps = new LoadHourSteps();
        // executeOnExecutor runs the task on the shared ThreadUtils pool instead of AsyncTask's
        // default serial executor.
        loadHourSteps.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR);
    }

    /**
     * Steps counted now belong to the current hour.
     */
    public void onEventMainThread(StepSyncModel model) {
        // The view's array is changed in place and then set back so the view redraws. For example,
        // a sync of 120 steps at 14:35 adds 120 to index 14.
        int[] steps = hour_step_view.getHourStepNums();
        steps[Calendar.getInstance().get(Calendar.HOUR_OF_DAY)] += model.steps;
        hour_step_view.setHourStepNums(steps);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (loadHourSteps != null) {
            loadHourSteps.cancel(true);
        }
        super.onDestroy();
    }

    class LoadHourSteps extends AsyncTask<Void, Void, int[]> {

        @Override
        protected int[] doInBackground(Void... voids) {
            SportMeasureService sportMeasureService = (SportMeasureService) DBHelper.getInstance().getDAOService(SportMeasureService.class);
            // The same date string is used for the query and for the per-row check below.
            String date = Util.DATE_ONLY_FORMAT.format(Calendar.getInstance().getTime());
            int[] steps = new int[24];
            List<SportMeasure> list = sportMeasureService.getSportMeasures(date);
            for (SportMeasure m : list) {
                // Rows whose stepdate is not exactly today's string are skipped, even if the query
                // returns them.
                if (date.equals(m.getStepdate())) {
                    // Stephour indexes the 24-slot array, so it must be 0 to 23. For example, two
                    // rows for hour 9 with 300 and 450 steps give steps[9] = 750.
                    steps[m.getStephour()] += m.getSteps();
                }
            }
            return steps;
        }

        @Override
        protected void onPostExecute(int[] steps) {
            // Sync events may have added steps to the view while the load ran; they are added here
            // so the database totals do not wipe them out.
            int[] shown = hour_step_view.getHourStepNums();
            if (shown != null) {
                // The loop is bounded by both lengths, so a shorter array in the view is handled.
                for (int i = 0; i < steps.length && i < shown.length; i++) {
                    steps[i] += shown[i];
                }
            }
            hour_step_view.setHourStepNums(steps);
        }
    }
}
