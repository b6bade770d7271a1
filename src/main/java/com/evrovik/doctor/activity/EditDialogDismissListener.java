package com.evrovik.doctor.activity;

import android.content.DialogInterface;

/**
 * Number dialog of CreateClassActivity closed: the keyboard goes away.
 */
public class EditDialogDismissListener implements DialogInterface.OnDismissListener {

	private final CreateClassActivity activity;

	public EditDialogDismissListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.hideKeyboard();
	}
}
