/*
 * Confirm handler for the number dialog: it reads the typed text, trims it and stores it as a
 * string in the activity's limitNum, then closes the dialog.
 */
package com.evrovik.doctor.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Confirm button of the number dialog of CreateClassActivity: the typed number becomes the sign-up limit.
 */
public class EditConfirmListener implements View.OnClickListener {

	private final CreateClassActivity activity;

	private final TextView numberText;
	private final AlertDialog dialog;

	public EditConfirmListener(CreateClassActivity activity, TextView numberText, AlertDialog dialog) {
		this.activity = activity;
		this.numberText = numberText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String number = numberText.getText().toString().trim();
		// Blank or whitespace-only input keeps the previous limitNum, since "  " trims to "",
		// while " 12 " is stored as "12"; the dialog closes in both cases.
		if (!TextUtils.isEmpty(number)) {
			activity.limitNum = number;
		}
		dialog.dismiss();
	}
}
