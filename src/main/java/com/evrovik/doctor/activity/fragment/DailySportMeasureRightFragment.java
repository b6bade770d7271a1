/*
 * Shows today's distance per hour in metres in a DailyHourStepView. When the view is created,
 * LoadHourMeters reads today's SportMeasure rows on a pool thread and converts each row's
 * kilometres to whole metres. It adds them into 24 hourly buckets, then in onPostExecute adds what
 * the view already shows. StepSyncModel events from EventBus add their distance to the current
 * hour. onCreate registers with EventBus, and onDestroy unregisters and cancels the task.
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
 * Second pager page of the daily activity screen: today's distance in metres hour by hour, from
 * the hourly measures stored by the sync alarm, plus the distance counted since.
 */
public class DailySportMeasureRightFragment extends Fragment {
    private DailyHourStepView hour_meter_view;
    /**
     * Kept in a field so onDestroy can cancel the load.
     */
    private LoadHourMeters loadHourMeters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_daily_sport_measure_right, container, false);
        hour_meter_view = (DailyHourStepView) view.findViewById(R.id.hour_meter_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHourMeters = new LoadHourMeters();
        // executeOnExecutor runs the task on the ThreadUtils pool rather than AsyncTask's default
        // serial executor.
        loadHourMeters.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR);
    }

    /**
     * Distance counted now belongs to the current hour.
     */
    public void onEventMainThread(StepSyncModel model) {
        int[] meters = hour_meter_view.getHourStepNums();
        // Kilometres become rounded metres. For example, 0.4567 km at 8:10 adds Math.round(456.7)
        // = 457 to index 8.
        meters[Calendar.getInstance().get(Calendar.HOUR_OF_DAY)] += Math.round(model.kilometer * 1000);
        hour_meter_view.setHourStepNums(meters);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (loadHourMeters != null) {
            loadHourMeters.cancel(true);
        }
        super.onDestroy();
    }

    class LoadHourMeters extends AsyncTask<Void, Void, int[]> {

        @Override
        protected int[] doInBackground(Void... voids) {
            SportMeasureService sportMeasureService = (SportMeasureService) DBHelper.getInstance().getDAOService(SportMeasureService.class);
            // Today's date string serves both as the query key and as the per-row filter.
            String date = Util.DATE_ONLY_FORMAT.format(Calendar.getInstance().getTime());
            int[] meters = new int[24];
            List<SportMeasure> list = sportMeasureService.getSportMeasures(date);
            for (SportMeasure m : list) {
                // Only rows whose stepdate equals today's string are counted.
                if (date.equals(m.getStepdate())) {
                    // Each row is rounded separately before summing. For example, rows of 1.2345
                    // and 0.5 km for hour 10 give 1235 + 500 = 1735 m.
                    meters[m.getStephour()] += Math.round(m.getKilometer() * 1000);
                }
            }
            return meters;
        }

        @Override
        protected void onPostExecute(int[] meters) {
            // Distance already shown, such as from sync events that arrived during the load, is
            // added to the stored totals so it is not lost.
            int[] counted = hour_meter_view.getHourStepNums();
            // The loop stops at the shorter of the two arrays.
            for (int i = 0; i < meters.length && i < counted.length; i++) {
                meters[i] += counted[i];
            }
            hour_meter_view.setHourStepNums(meters);
        }
    }
}
