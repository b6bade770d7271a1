/*
 * Turns each sensor event into one scaled magnitude, feeds it to a StepCounter, and passes any
 * positive count that counter returns to every listener. The first event after construction is
 * skipped. setSendsorMaxRange must be given a nonzero range before events arrive, because each
 * axis is divided by it.
 */
package com.evrovik.doctor.step.detector;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.evrovik.doctor.step.StepCounter;
import com.evrovik.doctor.step.StepListener;

import java.util.ArrayList;

public class StepOneDetector implements IStepDetector {
    /**
     * False until the first event arrives; that event only sets it and is otherwise ignored.
     */
    private boolean mInitialized;


 private float maxRange;

    private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();

    private StepCounter mStepCounter;

    public StepOneDetector() {

        mStepCounter =new StepCounter();
    }
  @Override
    public void setSendsorMaxRange(float maxRange){
        this.maxRange=maxRange;
 }

    @Override
    public void addStepListener(StepListener sl) {
        mStepListeners.add(sl);
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!mInitialized) {
            mInitialized = true;
        } else {
            float[] gravity = new float[3];
            float[] linear_acceleration = new float[3];
            //数据的单位要发换算为：LSB/mg
            gravity[0] = gravity[0] * 0.8f + 0.19999999f * event.values[0];
            gravity[1] = gravity[1] * 0.8f + 0.19999999f * event.values[1];
            gravity[2] = gravity[2] * 0.8f + 0.19999999f * event.values[2];

            int nMax = 4096;//还没有确定

            // Shifts each axis by half the range and scales it to 0..4096 when the reading lies
            // within plus or minus maxRange/2; e.g. maxRange 40 and a reading of 0 gives 20 * 4096
            // / 40 = 2048.
            linear_acceleration[0] = (event.values[0]+maxRange/2) * nMax / maxRange;
            linear_acceleration[1] = (event.values[1]+maxRange/2) * nMax / maxRange;
            linear_acceleration[2] = (event.values[2]+maxRange/2) * nMax / maxRange;
            // Slot 0 gets the magnitude of the scaled vector divided by 3, and the other slots are
            // zeroed, so the counter sees one combined value.
            linear_acceleration[0] = (float)Math.sqrt(linear_acceleration[0]*linear_acceleration[0] +
                    linear_acceleration[1]*linear_acceleration[1] +linear_acceleration[2]*linear_acceleration[2])/3;
            linear_acceleration[1] = 0;
            linear_acceleration[2] = 0;

            System.out.println(linear_acceleration[0]+" , "+linear_acceleration[1]+" , "+linear_acceleration[2]+" , ");

            // 数据输入
            int tempValue =  mStepCounter.step_counter(linear_acceleration, 3);
            // 步数增加
            if (tempValue > 0){
                System.out.println("ONEEEE STEPP");

                for (StepListener stepListener : mStepListeners) {
                    stepListener.onStep(tempValue);
                }

            }
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void init(){
        mStepCounter.Init();
    }
}
