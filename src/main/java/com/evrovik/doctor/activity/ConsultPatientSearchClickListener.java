/*
 * Click handler for the search header of the consult patient list: each tap starts
 * SearchPatientActivity from the list screen, and the list activity is not finished.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;

/**
 * The search header of ConsultPatientActivity opens the patient search.
 */
public class ConsultPatientSearchClickListener implements View.OnClickListener {

	private final ConsultPatientActivity activity;

	public ConsultPatientSearchClickListener(ConsultPatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchPatientActivity.class));
	}
}
