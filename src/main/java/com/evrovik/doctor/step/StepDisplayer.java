/*
 * Adds each reported step count to a running total and pushes the new total to every registered
 * listener; resetValue sets the total to zero without notifying anyone.
 */
package com.evrovik.doctor.step;

import java.util.ArrayList;

public class StepDisplayer implements StepListener {

	public interface Listener {
		public void stepsChanged(int value);
	}

	private ArrayList<Listener> mListeners = new ArrayList<Listener>();

	int mCount = 0;

	public StepDisplayer() {

	}


	@Override
	public void onStep(int step) {
		mCount += step;
		notifyListener();
	}

	@Override
	public void resetValue() {
		mCount = 0;
	}

	public void addListener(Listener l) {
		mListeners.add(l);
	}

	public void notifyListener() {
		for (Listener listener : mListeners) {
			listener.stepsChanged(mCount);
		}
	}

}
