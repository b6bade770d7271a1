/*
 * Receives the number picked in a ConsultPriceDialog and stores it in the activity's limitNum, the
 * same field the number dialog's confirm button writes.
 */
package com.evrovik.doctor.activity;

import com.evrovik.doctor.view.ConsultPriceDialog;

/**
 * Takes a picked sign-up limit into CreateClassActivity.
 */
public class LimitPickListener implements ConsultPriceDialog.NumberPickListener {

	private final CreateClassActivity activity;

	public LimitPickListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNumberPicked(String number) {
		activity.limitNum = number;
	}
}
