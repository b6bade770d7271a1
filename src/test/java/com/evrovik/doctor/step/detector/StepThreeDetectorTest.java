/*
 * Robolectric tests of the step detector that StepDetectorFactory returns. Both tests feed it
 * synthetic accelerometer bursts and keep a running step total through a StepListener. Real sleeps
 * between bursts put the peaks more than 250 ms apart. The tests check that rising-then-falling
 * bursts to 14 count once each, while a peak of only 10.4, or a second strong peak within the same
 * burst, adds nothing.
 */
package com.evrovik.doctor.step.detector;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import com.evrovik.doctor.step.StepListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StepThreeDetectorTest {

    /**
     * Sum of all step counts passed to onStep, zeroed by resetValue; JUnit builds a new instance
     * per test, so each test starts at 0.
     */
    private int steps;

    /**
     * Each call builds a new detector from the factory and attaches a listener that adds every
     * reported count to steps.
     */
    private IStepDetector detector() {
        IStepDetector detector = StepDetectorFactory.getStepDetector();
        detector.addStepListener(new StepListener() {
            @Override
            public void onStep(int step) {
                steps += step;
            }

            @Override
            public void resetValue() {
                steps = 0;
            }
        });
        return detector;
    }

    /**
     * Each value becomes one accelerometer event with x and y at 0, so the value is the only
     * non-zero axis.
     */
    private void feed(IStepDetector detector, float... magnitudes) {
        for (float m : magnitudes) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{0f, 0f, m}).build());
        }
    }

    @Test
    public void countsStrongPeaksSpacedByAQuarterSecond() throws InterruptedException {
        IStepDetector detector = detector();
        for (int i = 0; i < 3; i++) {
            // The burst rises to 14 and falls back to 8, which forms one peak; the 260 ms sleep
            // spaces the next burst past the 250 ms minimum gap.
            feed(detector, 8f, 10f, 12f, 14f, 11f, 8f);
            Thread.sleep(260);
        }
        assertEquals(3, steps);
    }

    @Test
    public void ignoresPeaksBelowThresholdAndTooSoon() throws InterruptedException {
        IStepDetector detector = detector();
        // This burst peaks at only 10.4, so it must add no step.
        feed(detector, 9.5f, 9.8f, 10.1f, 10.4f, 10f, 9.6f);
        assertEquals(0, steps);
        // This keeps the next strong peak more than 250 ms away from this weak burst.
        Thread.sleep(260);
        // one real step, then a second strong peak within 250 ms that must not count
        feed(detector, 8f, 10f, 12f, 14f, 11f, 8f, 10f, 12f, 14f, 11f, 8f);
        // Both 14 peaks arrive in one burst with no sleep between them, so only the first counts.
        assertEquals(1, steps);
    }
}
