/*
 * Chooses the step detector implementation; each call returns a new StepThreeDetector.
 */
package com.evrovik.doctor.step.detector;

public class StepDetectorFactory {

    public static IStepDetector getStepDetector(){
        return new StepThreeDetector();

   }
}
