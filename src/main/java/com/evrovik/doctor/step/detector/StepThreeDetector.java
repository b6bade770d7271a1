/*
 * Detects steps from the magnitude of each sensor event. onSensorChanged computes the magnitude,
 * DetectorNewStep compares it with the previous one, and DetectorPeak tracks rising and falling
 * runs to find peaks and valleys. Each accepted peak notifies every listener with one step.
 * Qualifying peak-valley gaps go to peakValleyThreshold, which keeps a window of four gaps and
 * buckets their mean through averageValue. All state lives in instance fields, so events must
 * reach one instance in order.
 */
package com.evrovik.doctor.step.detector;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.evrovik.doctor.step.StepListener;

import java.util.ArrayList;

/**
 * Counts steps from the magnitude of acceleration. A peak counts as one step if it comes at least
 * 250 ms after the last accepted peak and rises at least thresholdValue above the last valley.
 * thresholdValue adapts to recent peak-valley gaps.
 */
public class StepThreeDetector implements IStepDetector {
    private float maxRange;

    private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();

    public StepThreeDetector() {
        super();
    }

    float[] oriValues = new float[3];
    final int valueNum = 4;
    /**
     * Sliding window of the last valueNum qualifying peak-valley gaps, filled before it is used.
     */
    float[] tempValue = new float[valueNum];
    int tempCount = 0;
    boolean isDirectionUp = false;
    int continueUpCount = 0;
    /**
     * Length of the rising run that just ended, captured when the magnitude first falls.
     */
    int continueUpFormerCount = 0;
    boolean lastStatus = false;
    float peakOfWave = 0;
    float valleyOfWave = 0;
    long timeOfThisPeak = 0;
    long timeOfLastPeak = 0;
    long timeOfNow = 0;
    float gravityNew = 0;
    /**
     * Previous magnitude; 0 means there is no sample yet, so the next one only seeds it.
     */
    float gravityOld = 0;
    final float initialValue = (float) 1.3;
    /**
     * Current step threshold. It starts at 2.0 and is replaced by peakValleyThreshold.
     */
    float thresholdValue = (float) 2.0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 3; i++) {
            oriValues[i] = event.values[i];
        }
        gravityNew = (float) Math.sqrt(oriValues[0] * oriValues[0]
                + oriValues[1] * oriValues[1] + oriValues[2] * oriValues[2]);
        DetectorNewStep(gravityNew);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setSendsorMaxRange(float maxRange) {
        this.maxRange = maxRange;
    }

    @Override
    public void addStepListener(StepListener stepListener) {
        mStepListeners.add(stepListener);
    }

    /*
     * 检测步子，并开始计步 1.传入sersor中的数据 2.如果检测到了波峰，并且符合时间差以及阈值的条件，则判定为1步 3.符合时间差条件，波峰波谷差值大于initialValue，则将该差值纳入阈值的计算中
     */
    public void DetectorNewStep(float values) {
        if (gravityOld == 0) {
            gravityOld = values;
        } else {
            if (DetectorPeak(values, gravityOld)) {
                // timeOfThisPeak advances only when a peak passes one of the checks below, so the
                // 250 ms gap is measured from the last such peak and not from rejected ones.
                timeOfLastPeak = timeOfThisPeak;
                timeOfNow = System.currentTimeMillis();
                if (timeOfNow - timeOfLastPeak >= 250
                        && (peakOfWave - valleyOfWave >= thresholdValue)) {
                    timeOfThisPeak = timeOfNow;
                    // 步数增加1
                    for (StepListener listener : mStepListeners) {
                        listener.onStep(1);
                    }

                }
                // A gap of at least initialValue (1.3) feeds the threshold window even when it is
                // too small to count as a step; e.g. a 1.5 gap under a 2.0 threshold adds no step
                // but still updates the window and timeOfThisPeak.
                if (timeOfNow - timeOfLastPeak >= 250
                        && (peakOfWave - valleyOfWave >= initialValue)) {
                    timeOfThisPeak = timeOfNow;
                    thresholdValue = peakValleyThreshold(peakOfWave - valleyOfWave);
                }
            }
        }
        gravityOld = values;

    }

    /*
     * 检测波峰 以下条件判断为波峰： 1.目前点为下降的趋势：isDirectionUp为false
     * 2.之前的点为上升的趋势：lastStatus为true 3.到波峰为止，持续上升大于等于2次，或波峰值大于等于20
     * 由下降转为上升时记录波谷值，用于和下次的波峰做对比
     */
    public boolean DetectorPeak(float newValue, float oldValue) {
        // Example: magnitudes 9, 10, 11, 12, 11 record valley 9 on the first rise and count three
        // rises. On the fall, continueUpFormerCount is set to 3 and peak 12 is reported.
        lastStatus = isDirectionUp;
        if (newValue >= oldValue) {
            isDirectionUp = true;
            continueUpCount++;
        } else {
            continueUpFormerCount = continueUpCount;
            continueUpCount = 0;
            isDirectionUp = false;
        }

        if (!isDirectionUp && lastStatus
                && (continueUpFormerCount >= 2 || oldValue >= 20)) {
            peakOfWave = oldValue;
            return true;
        } else if (!lastStatus && isDirectionUp) {
            valleyOfWave = oldValue;
            return false;
        } else {
            return false;
        }
    }

    /*
     * 阈值的计算 先存满valueNum个波峰波谷差值，之后用其梯度化均值作为新阈值，并滑动更新数组
     */
    public float peakValleyThreshold(float value) {
        // The first valueNum calls only store the gap and return the current threshold unchanged.
        // Later calls return the bucketed mean of the four stored gaps before shifting in the new
        // gap, so each gap affects only later thresholds.
        float tempThreshold = thresholdValue;
        if (tempCount < valueNum) {
            tempValue[tempCount] = value;
            tempCount++;
        } else {
            tempThreshold = averageValue(tempValue, valueNum);
            for (int i = 1; i < valueNum; i++) {
                tempValue[i - 1] = tempValue[i];
            }
            tempValue[valueNum - 1] = value;
        }
        return tempThreshold;

    }

    /*
     * 梯度化阈值 1.计算数组的均值 2.通过均值将阈值梯度化在一个范围里
     */
    public float averageValue(float value[], int n) {
        float ave = 0;
        for (int i = 0; i < n; i++) {
            ave += value[i];
        }
        ave = ave / valueNum;
        // Example: gaps 3, 5, 6, 4 average 4.5 and map to 2.3.
        if (ave >= 8)
            ave = (float) 4.3;
        else if (ave >= 7 && ave < 8)
            ave = (float) 3.3;
        else if (ave >= 4 && ave < 7)
            ave = (float) 2.3;
        else if (ave >= 3 && ave < 4)
            ave = (float) 2.0;
        else {
            ave = (float) 1.3;
        }
        return ave;
    }

}
