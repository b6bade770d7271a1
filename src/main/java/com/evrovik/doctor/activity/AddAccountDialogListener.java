package com.evrovik.doctor.activity;

import com.evrovik.doctor.view.AddAccountDialog;

/**
 * The password typed in PaymentAccountActivity's dialog: checked with the server before the card
 * is added or removed.
 */
public class AddAccountDialogListener implements AddAccountDialog.OnPasswordListener {

	private final PaymentAccountActivity activity;

	public AddAccountDialogListener(PaymentAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPassword(String password) {
		activity.startBindCard(password);
	}
}
