package com.evrovik.doctor.activity;

import android.content.DialogInterface;

/**
 * Number dialog of CreateClassActivity opened: the keyboard comes up.
 */
public class EditDialogShowListener implements DialogInterface.OnShowListener {

	private final CreateClassActivity activity;

	public EditDialogShowListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.toggleKeyboard();
	}
}
