package com.evrovik.doctor.activity.fragment;

/**
 * First load of VerifyRemindFragment's list, posted 150 ms after its view exists.
 */
public class InitialLoadTask implements Runnable {

	private final VerifyRemindFragment fragment;

	public InitialLoadTask(VerifyRemindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loading = true;
		fragment.loadPatients(0);
	}
}
