package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.view.AddAccountDialog;

/**
 * The remove button of a card row in PaymentAccountActivity (its tag is the row position): selects
 * the card and asks for the login password before removing it.
 */
public class BankAccountAddListener implements View.OnClickListener {

	private final PaymentAccountActivity activity;

	public BankAccountAddListener(PaymentAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		activity.selectedIndex = position;
		activity.selectedBank = activity.bankAccountAdapter.getItem(position);
		activity.pendingRemoval = true;
		activity.addAccountDialog = new AddAccountDialog(activity, 1, new AddAccountDialogListener(activity));
		activity.addAccountDialog.show();
		activity.addAccountDialog.setOnDismissListener(new AddAccountDismissListener(activity));
	}
}
