/*
 * Cancel button handler for the number dialog of CreateClassActivity: it only dismisses the
 * dialog, so the typed number is not written to limitNum.
 */
package com.evrovik.doctor.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the number dialog of CreateClassActivity.
 */
public class EditCancelListener implements View.OnClickListener {

	private final CreateClassActivity activity;

	private final AlertDialog dialog;

	public EditCancelListener(CreateClassActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
