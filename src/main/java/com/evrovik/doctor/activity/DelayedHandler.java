package com.evrovik.doctor.activity;

import android.os.Handler;
import android.os.Message;

import com.evrovik.doctor.view.LoadingDialog;

/**
 * Ends the wait CreateClassActivity shows after a class was submitted: closes the loading dialog.
 */
public class DelayedHandler extends Handler {

	private final CreateClassActivity activity;
	private final LoadingDialog dialog;

	public DelayedHandler(CreateClassActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
