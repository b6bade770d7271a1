package com.evrovik.doctor.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning dialog shown while a team is being made; it can't be cancelled by the user.
 */
public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
		setCancelable(false);
	}
}
