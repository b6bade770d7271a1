package com.evrovik.doctor.activity.fragment;

/**
 * Reloads VerifyRemindFragment's list from the first page after a login.
 */
public class LoginDelayTask implements Runnable {

	private final VerifyRemindFragment fragment;

	public LoginDelayTask(VerifyRemindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pullType = "down";
		fragment.pageIndex = 0;
		fragment.loading = true;
		fragment.loadPatients(0);
	}
}
