/*
 * Shows today's step count, distance and active time, and keeps them moving after the first load.
 * load() executes a DailySportMeasureRequest once the view exists. A DailySportMeasureModel event
 * starts LoadDailySteps, which sums today's stored SportMeasure rows off the main thread and keeps
 * the event's figures unless the local step total is larger. onPostExecute fills the views, stores
 * the distance baseline as kilometer_tv's tag and starts a one-second timer that advances the
 * active-time clock. StepSyncModel events then add step and distance increments on top of that
 * baseline.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.SportMeasure;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.SportMeasureService;
import com.evrovik.doctor.mode.DailySportMeasureModel;
import com.evrovik.doctor.mode.StepSyncModel;
import com.evrovik.doctor.request.DailySportMeasureRequest;
import com.evrovik.doctor.util.ThreadUtils;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.step.CircleStepView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DailySportMeasureTopFragment extends Fragment {
    /**
     * Message code for the one-second tick; only handleMessage reads it.
     */
    private static final int TIMER_MSG = 4;

    private TextView activie_time_tv;
    private TextView kilometer_tv;
    private CircleStepView pace_view;
    private LoadingView loadingView;

    private DailySportMeasureRequest dailySportMeasureRequest;
    private LoadDailySteps loadDailySteps;
    private Context mContext;
    private Timer currTimer;
    /**
     * Seconds of activity shown by the clock: seeded from the loaded total in onPostExecute,
     * advanced once per tick and reset to 0 by stopTimer.
     */
    private long currSecondTime = 0;
    /**
     * Running sum of distance increments from StepSyncModel events; it is added to the tag
     * baseline when displayed.
     */
    private float kilometers;
    /**
     * Built with no looper argument, so handleMessage runs on the looper of the thread that
     * constructed the fragment; the timer thread only posts here and never touches the views
     * itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_MSG:
                    // Post-increment draws the current count and then advances it; the first tick
                    // fires at once after startTimer, so 120 is redrawn as 120000 ms and the count
                    // becomes 121.
                    setDailiyActiveTxt(currSecondTime++ * 1000);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so both onEventMainThread handlers receive events
        // for the fragment's whole life.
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
        View view = inflater.inflate(R.layout.frg_daily_sport_measure_top, container, false);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        activie_time_tv = (TextView) view.findViewById(R.id.activie_time_tv);
        kilometer_tv = (TextView) view.findViewById(R.id.kilometer_tv);
        pace_view = (CircleStepView) view.findViewById(R.id.pace_view);
        // Zero max and progress keep the ring empty until LoadDailySteps supplies the goal and
        // count.
        pace_view.setMax(0);
        pace_view.setProgress(0);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (dailySportMeasureRequest != null) {
            dailySportMeasureRequest.cancel();
        }

        if (loadDailySteps != null) {
            loadDailySteps.cancel(true);
        }

        // Cancels the timer so no more ticks are posted to the handler after destroy.
        stopTimer();

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request starts only here, after the views are bound, because the event path that
        // follows writes into them.
        load();
    }

    public void onEventMainThread(DailySportMeasureModel model) {
        // The event's figures become defaults; the task may replace them with today's local
        // totals.
        loadDailySteps = new LoadDailySteps(model.steps, model.kilometer, model.dailiyActive, model.maxSteps);
        loadDailySteps.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR);
    }

    public void onEventMainThread(StepSyncModel model) {
        // Baseline kilometres stored as the tag when LoadDailySteps finishes. Events arriving
        // before the tag is set are ignored.
        Object tag = kilometer_tv.getTag();
        if (tag == null) {
            return;
        }
        // The tag is the Float boxed from model.kilometer in onPostExecute.
        float defaultKilometers = (Float) tag;
        // With a baseline of 1.5 and increments 0.25 then 0.5, kilometers reaches 0.75 and the
        // view shows 2.25.
        kilometers = kilometers + model.kilometer;

        // "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 is shown as 2.
        DecimalFormat df = new DecimalFormat("#.##");
        String mDistanceValue = df.format(kilometers + defaultKilometers);
        kilometer_tv.setText(mDistanceValue);

        // The step total lives only in the ring's text: it is parsed, the increment added and
        // written back. The tag check above means onPostExecute has already put an integer string
        // there.
        int steps = Integer.parseInt(pace_view.getPaceCount());
        steps = steps + model.steps;
        pace_view.setPaceCount(steps + "");
        pace_view.setProgress(steps);

    }

    private void load() {
        dailySportMeasureRequest = new DailySportMeasureRequest(mContext);
        dailySportMeasureRequest.execute();
    }

    /**
     * Any earlier timer is cancelled first, so repeated loads never leave two timers advancing the
     * same counter.
     */
    private void startTimer() {
        if (currTimer != null) {
            currTimer.cancel();
        }
        currTimer = new Timer();
        currTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Fires every 1000 ms with no initial delay.
                mHandler.sendMessage(mHandler.obtainMessage(TIMER_MSG, 1000, 0));
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        // Only the counter is reset here; startTimer leaves it alone because onPostExecute seeds
        // it first.
        currSecondTime = 0;
        if (currTimer != null) {
            currTimer.cancel();
        }
    }


    /**
     * length is in milliseconds and hours wrap at 24: 3725000 ms gives hour 1, minutes 2 and
     * seconds 5, and 90000 seconds gives hour 1 again.
     */
    private void setDailiyActiveTxt(long length) {
        // 时计时器时间
        long hour = length % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        // 分计时器时间
        long minutes = length % (60 * 60 * 1000) / (60 * 1000);
        // 秒计时器时间
        long seconds = length % (60 * 1000) / 1000;
        String time = Util.pad(hour) + ":" + Util.pad(minutes) + ":" + Util.pad(seconds);
        activie_time_tv.setText(time);
    }


    /**
     * Merges the passed-in figures with today's locally stored SportMeasure rows; only
     * doInBackground touches the database.
     */
    class LoadDailySteps extends AsyncTask<Void, Void, DailySportMeasureModel> {
        private int defaultSteps;
        private float defaultKilometer;
        private long defaultDailiyActive;
        private int maxSteps;

        public LoadDailySteps(int defaultSteps, float defaultKilometer, long defaultDailiyActive, int maxSteps) {
            this.defaultSteps = defaultSteps;
            this.defaultKilometer = defaultKilometer;
            this.defaultDailiyActive = defaultDailiyActive;
            this.maxSteps = maxSteps;
        }


        @Override
        protected void onPostExecute(DailySportMeasureModel model) {
            super.onPostExecute(model);

            loadingView.setVisibility(View.GONE);

            // Seconds become milliseconds for the formatter, while currSecondTime takes the same
            // second count, so the timer continues from it.
            long length = model.dailiyActive * 1000;
            currSecondTime = model.dailiyActive;
            setDailiyActiveTxt(length);
            kilometer_tv.setText(model.kilometer + "");
            // This tag is the baseline StepSyncModel adds to; events that arrive before it is set
            // are dropped.
            kilometer_tv.setTag(model.kilometer);
            pace_view.setPaceCount(model.steps + "");

            // The goal tip appears only for a positive goal, while max and progress are still set
            // when the goal is zero.
            if (model.maxSteps > 0) {
                pace_view.setPaceMaxCountTip("目标" + model.maxSteps);
            }

            pace_view.setMax(model.maxSteps);
            pace_view.setProgress(model.steps);

            // Started last, after currSecondTime has been seeded.
            startTimer();
        }

        @Override
        protected DailySportMeasureModel doInBackground(Void... voids) {
            SportMeasureService sportMeasureService = (SportMeasureService) DBHelper.getInstance().getDAOService(SportMeasureService.class);
            DailySportMeasureModel model = new DailySportMeasureModel();
            model.dailiyActive = defaultDailiyActive;
            model.kilometer = defaultKilometer;
            model.steps = defaultSteps;
            model.maxSteps = maxSteps;

            Calendar cal = Calendar.getInstance();
            String date = Util.DATE_ONLY_FORMAT.format(cal.getTime());

            // Rows are fetched for today's date string from DATE_ONLY_FORMAT.
            List<SportMeasure> list = sportMeasureService.getSportMeasures(date);
            int totalStep = 0;
            float totalKm = 0;
            long dailyActivity = 0;

            for (SportMeasure m : list) {
                totalStep += m.getSteps();
                totalKm += m.getKilometer();
            }

            // Local rows win only when their step sum is larger: with a default of 3000, a local
            // 3200 replaces steps, distance and active time, while a local 3000 keeps all three
            // defaults.
            if (totalStep > defaultSteps) {
                SportMeasure s1 = sportMeasureService.getMaxTime(date);
                SportMeasure s2 = sportMeasureService.getMinTime(date);
                // Active time is the span from the earliest to the latest row of the day; if
                // either lookup returns null, it stays 0 and still replaces the default.
                if (s1 != null && s2 != null) {
                    Calendar cal1 = Calendar.getInstance();
                    // A parse failure is only logged, leaving that Calendar at the current time,
                    // which then enters the difference.
                    try {
                        cal1.setTime(Util.DATE_FORMAT.parse(s1.getDatetime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar cal2 = Calendar.getInstance();
                    try {
                        cal2.setTime(Util.DATE_FORMAT.parse(s2.getDatetime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // From 08:00:00 to 09:30:00 the difference is 5400000 ms, which is 5400
                    // seconds.
                    dailyActivity = (cal1.getTimeInMillis() - cal2.getTimeInMillis()) / 1000;
                }
                model.steps = totalStep;
                model.dailiyActive = dailyActivity;
                model.kilometer = totalKm;
            }

            return model;
        }

    }

}
