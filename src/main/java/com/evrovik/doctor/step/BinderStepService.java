/*
 * Runs accelerometer step detection inside a bound service and forwards step and distance updates
 * to a single client callback. onCreate takes a detector from StepDetectorFactory and registers it
 * on the default accelerometer at UI rate. It also listens for screen-off, holds a partial wake
 * lock, and attaches a StepDisplayer and a DistanceDisplayer as the detector's step listeners. The
 * listeners on those two displayers pass each value on to mCallback. A client binds, calls
 * getService on the returned StepBinder, then calls registerCallback; clearSteps and clearDistance
 * reset the two totals.
 */
package com.evrovik.doctor.step;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.evrovik.doctor.step.detector.IStepDetector;
import com.evrovik.doctor.step.detector.StepDetectorFactory;

public class BinderStepService extends Service {
    private String tag = BinderStepService.class.getName();

    /**
     * Only one callback is kept, so registering again replaces it. Updates that arrive while it is
     * null are dropped by the listeners below.
     */
    private ICallback mCallback;

    public void registerCallback(ICallback cb) {
        mCallback = cb;
    }

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private IStepDetector mStepDetector;
    private PowerManager.WakeLock wakeLock;
    private StepDisplayer stepDisplayer;
    private DistanceDisplayer distanceDisplayer;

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
        // Releases the lock taken in onCreate, or the one last re-acquired in the screen-off
        // receiver.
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
        // A partial wake lock keeps the CPU running while the screen is off; the class-name tag
        // labels both the lock and the log lines.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire();
    }

    /**
     * 接收屏幕关闭广播，重新注册传感器，释放并重新申请唤醒锁
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                unregisterDetector();
                registerDetector();
                wakeLock.release();
                acquireWakeLock();
            }
        }
    };

    private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
        public void stepsChanged(int value) {
            if (mCallback != null) {
                mCallback.stepsChanged(value);
            }
        }
    };

    private DistanceDisplayer.Listener mDistanceListener = new DistanceDisplayer.Listener() {
        public void valueChanged(float value) {
            if (mCallback != null) {
                mCallback.distanceChanged(value);
            }
        }

    };

    public interface ICallback {
        public void stepsChanged(int value);

        public void distanceChanged(float value);
    }

    /**
     * The same binder instance is returned for every bind.
     */
    private final IBinder mBinder = new StepBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(tag, "onBind()/.....................");
        return mBinder;
    }

    public class StepBinder extends Binder {
        public BinderStepService getService() {
            // Hands back the service object itself, which works only for clients in the same
            // process.
            return BinderStepService.this;
        }
    }

    public void clearSteps() {
        stepDisplayer.resetValue();
    }

    /**
     * Resetting does not notify listeners; after a reset, the next step reports 0.00055 km.
     */
    public void clearDistance() {
        distanceDisplayer.resetValue();
    }

}
