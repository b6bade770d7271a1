/*
 * A dialog click handler that calls CreateClassActivity's requestCancelClass, whichever dialog or
 * button index triggered it.
 */
package com.evrovik.doctor.activity;

import android.content.DialogInterface;

/**
 * Confirms cancelling the class edited in CreateClassActivity.
 */
public class CancelConfirmListener implements DialogInterface.OnClickListener {

	private final CreateClassActivity activity;

	public CancelConfirmListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestCancelClass();
	}
}
