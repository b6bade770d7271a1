/*
 * Finishes ConsultPatientActivity when the header's left view is tapped; the clicked view itself
 * is not used.
 */
package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of ConsultPatientActivity: the left button closes the page.
 */
public class ConsultPatientHeaderClickListener implements HeaderView.OnHeaderClickListener {

	private final ConsultPatientActivity activity;

	public ConsultPatientHeaderClickListener(ConsultPatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftViewClick(View v) {
		activity.finish();
	}
}
