/*
 * Header handler for the licence screen: a tap on the back button finishes
 * PhysicianLicenseActivity and does nothing else.
 */
package com.evrovik.doctor.activity;

import com.evrovik.doctor.widget.HeaderView;

/**
 * The header of PhysicianLicenseActivity: back closes the screen.
 */
public class LicenseHeaderListener implements HeaderView.OnHeaderClickListener {

	private final PhysicianLicenseActivity activity;

	public LicenseHeaderListener(PhysicianLicenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
