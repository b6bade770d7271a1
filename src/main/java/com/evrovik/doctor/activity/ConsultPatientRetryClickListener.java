package com.evrovik.doctor.activity;

import android.view.View;

/**
 * "Load failed, tap to retry" of ConsultPatientActivity: hides the panel and loads the first page
 * again.
 */
public class ConsultPatientRetryClickListener implements View.OnClickListener {

	private final ConsultPatientActivity activity;

	public ConsultPatientRetryClickListener(ConsultPatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadFailLayout.setVisibility(View.GONE);
		activity.loadDirection = "down";
		activity.startIndex = 0;
		activity.loadPatients(0);
	}
}
