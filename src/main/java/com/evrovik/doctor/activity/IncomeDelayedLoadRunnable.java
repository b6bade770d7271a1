package com.evrovik.doctor.activity;

/**
 * The first income load of MyIncomeActivity, posted shortly after the screen is set up.
 */
public class IncomeDelayedLoadRunnable implements Runnable {

	private final MyIncomeActivity activity;

	public IncomeDelayedLoadRunnable(MyIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadIncome();
	}
}
