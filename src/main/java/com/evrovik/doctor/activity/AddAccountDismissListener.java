package com.evrovik.doctor.activity;

import android.content.DialogInterface;

/**
 * Closing PaymentAccountActivity's password dialog drops a removal still waiting for the password.
 */
public class AddAccountDismissListener implements DialogInterface.OnDismissListener {

	private final PaymentAccountActivity activity;

	public AddAccountDismissListener(PaymentAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.pendingRemoval = false;
	}
}
