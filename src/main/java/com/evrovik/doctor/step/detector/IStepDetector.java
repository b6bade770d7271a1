/*
 * Step detectors receive sensor events, take a sensor maximum range, and notify registered step
 * listeners.
 */
package com.evrovik.doctor.step.detector;

import android.hardware.SensorEventListener;

import com.evrovik.doctor.step.StepListener;

public interface IStepDetector extends SensorEventListener {
    void setSendsorMaxRange(float maxRange);
    void addStepListener(StepListener sl);

}
