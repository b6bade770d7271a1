/*
 * Closes PaymentAccountActivity when the header's back button is tapped, through the activity
 * passed to the constructor.
 */
package com.evrovik.doctor.activity;

import com.evrovik.doctor.widget.HeaderView;

/**
 * The header of PaymentAccountActivity: back closes the screen.
 */
public class BankAccountHeaderListener implements HeaderView.OnHeaderClickListener {

	private final PaymentAccountActivity activity;

	public BankAccountHeaderListener(PaymentAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
