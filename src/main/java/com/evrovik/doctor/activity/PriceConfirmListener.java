package com.evrovik.doctor.activity;

import android.view.View;

/**
 * Confirm button of the price dialog of CreateClassActivity: puts the keyboard away.
 */
public class PriceConfirmListener implements View.OnClickListener {

	private final CreateClassActivity activity;

	public PriceConfirmListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
	}
}
