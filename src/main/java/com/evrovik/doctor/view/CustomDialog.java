package com.evrovik.doctor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A prompt with a title, a message and one confirming button.
 */
public class CustomDialog extends AlertDialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}
}
