package com.evrovik.doctor.activity;

import android.content.DialogInterface;

/**
 * The wait after submitting a class is over: CreateClassActivity closes.
 */
public class LoadingDismissListener implements DialogInterface.OnDismissListener {

	private final CreateClassActivity activity;

	public LoadingDismissListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
