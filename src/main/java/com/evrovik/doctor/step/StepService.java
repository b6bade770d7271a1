/*
 * Counts steps in a started service, using the same detector wiring as BinderStepService. That
 * wiring is a factory detector on the accelerometer, a screen-off receiver that re-registers it
 * and renews a partial wake lock, and step and distance displayers as its listeners. start and
 * stop send an explicit intent carrying ACTION_STEP_SERVICE. Each displayer listener adds the
 * reported value to the application's stored sync totals, resets its displayer, and posts a
 * StepSyncModel with only that one field set.
 */
package com.evrovik.doctor.step;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.mode.StepSyncModel;
import com.evrovik.doctor.step.detector.IStepDetector;
import com.evrovik.doctor.step.detector.StepDetectorFactory;

import de.greenrobot.event.EventBus;

/**
 * Started-only service that counts steps in the background. Each change is saved through
 * EvroVikApplication and posted on EventBus.
 */
public class StepService extends Service {
    /**
     * This action is set on both intents, but the component is named explicitly, so the action
     * does not decide which service runs.
     */
    public static final String ACTION_STEP_SERVICE = "com.evrovik.step.ACTION_STEP_SERVICE";
    private String tag = StepService.class.getName();

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private IStepDetector mStepDetector; // 计步器实例
    private PowerManager.WakeLock wakeLock;
    private StepDisplayer stepDisplayer; // 步数记录器
    private DistanceDisplayer distanceDisplayer; // 距离记录器

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, StepService.class);
        intent.setAction(ACTION_STEP_SERVICE);
        // Repeated calls reach the running instance, so onCreate and its sensor and wake-lock
        // setup run only once per instance.
        mContext.startService(intent);
    }

    public static void stop(Context mContext) {
        Intent intent = new Intent(mContext, StepService.class);
        intent.setAction(ACTION_STEP_SERVICE);
        // Stopping triggers onDestroy, which unregisters the receiver and the sensor listener and
        // releases the wake lock.
        mContext.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mStepDetector = StepDetectorFactory.getStepDetector();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        registerDetector();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, filter);
        acquireWakeLock();
        stepDisplayer = new StepDisplayer();
        stepDisplayer.addListener(mStepListener);
        mStepDetector.addStepListener(stepDisplayer);
        distanceDisplayer = new DistanceDisplayer();
        distanceDisplayer.addListener(mDistanceListener);
        mStepDetector.addStepListener(distanceDisplayer);
    }

    @Override
    public void onDestroy() {
        Log.i(tag, "[SERVICE] onDestroy");
        unregisterReceiver(mReceiver);
        unregisterDetector();
        wakeLock.release();
    }

    private void registerDetector() {
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mStepDetector.setSendsorMaxRange(mSensor.getMaximumRange());
        mSensorManager.registerListener(mStepDetector, mSensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void unregisterDetector() {
        mSensorManager.unregisterListener(mStepDetector);
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                unregisterDetector();
                registerDetector();
                // The old lock is released before a new one is acquired, so only one is held at a
                // time.
                wakeLock.release();
                acquireWakeLock();
            }
        }
    };

    private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
        @Override
        public void stepsChanged(int value) {
            EvroVikApplication.addSyncDbSteps(value);
            // Resetting after recording means each report carries only what has accumulated since
            // the previous one, so the stored total does not count the same steps twice.
            stepDisplayer.resetValue();
            StepSyncModel model = new StepSyncModel();
            model.steps = value;
            // Only steps is set here; distance updates arrive as separate posts.
            EventBus.getDefault().post(model);
        }
    };

    private DistanceDisplayer.Listener mDistanceListener = new DistanceDisplayer.Listener() {
        @Override
        public void valueChanged(float value) {
            EvroVikApplication.addSyncDbKilometers(value);
            // With this reset, every distance report is exactly one stride: DistanceDisplayer adds
            // 0.00055 km to a zero total, so each call stores 0.00055.
            distanceDisplayer.resetValue();
            StepSyncModel model = new StepSyncModel();
            model.kilometer = value;
            EventBus.getDefault().post(model);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is controlled only through start and
        // stop.
        return null;
    }
}
