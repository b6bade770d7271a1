/*
 * Accumulates walked distance in kilometres: each step adds the fixed 55 cm stride and pushes the
 * new total to every registered listener, while resetValue zeroes the total without notifying
 * anyone.
 */
package com.evrovik.doctor.step;

import java.util.ArrayList;

public class DistanceDisplayer implements StepListener {

	public interface Listener {
		public void valueChanged(float value);
	}

	private ArrayList<Listener> mListeners = new ArrayList<Listener>();

	private int mStepLength = 55; // 单位 cm，默认步长 55cm
	float mDistance = 0;

	public DistanceDisplayer() {

	}


	@Override
	public void onStep(int step) {
		// 55 / 100000.0 = 0.00055 km per step; the step argument is not used.
		mDistance += (float) (mStepLength / 100000.0); // 先将 cm 转化为 km
		notifyListener();
	}

	@Override
	public void resetValue() {
		mDistance = 0;
	}

	public void addListener(Listener l) {
		mListeners.add(l);
	}

	public void notifyListener() {
		for (Listener listener : mListeners) {
			listener.valueChanged(mDistance);
		}
	}

}
