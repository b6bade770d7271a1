package com.evrovik.doctor.activity;

/**
 * Run a moment after the licence was submitted: closes PhysicianLicenseActivity.
 */
public class LicenseSubmitDelayListener implements Runnable {

	private final PhysicianLicenseActivity activity;

	public LicenseSubmitDelayListener(PhysicianLicenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
