package com.evrovik.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovik.doctor.R;

/**
 * Asks for the login password before a bank card is added (mode 0) or removed (mode 1). The
 * confirm button hands the typed password to the listener and leaves the dialog open; the caller
 * closes it once the password was accepted.
 */
public class AddAccountDialog extends Dialog {

	public interface OnPasswordListener {
		void onPassword(String password);
	}

	public AddAccountDialog(Activity activity, int mode, final OnPasswordListener listener) {
		super(activity);
		setContentView(R.layout.dialog_add_account);
		((TextView) findViewById(R.id.tv_addAccountTitle)).setText(mode == 0
				? R.string.income_verify_add_card : R.string.income_verify_remove_card);
		final EditText passwordEdit = (EditText) findViewById(R.id.et_addAccountPassword);
		findViewById(R.id.btn_addAccountConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = passwordEdit.getText().toString();
				if (password.length() > 0) {
					listener.onPassword(password);
				}
			}
		});
	}
}
