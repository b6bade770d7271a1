/*
 * Receives one call per detected step and can clear its accumulated value.
 */
package com.evrovik.doctor.step;

public interface StepListener {
	
	public void onStep(int step);
	
	public void resetValue ();

}
