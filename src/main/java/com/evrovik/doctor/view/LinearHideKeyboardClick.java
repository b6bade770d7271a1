package com.evrovik.doctor.view;

import android.view.View;

/**
 * Click listener set by the (Context) constructor of HideKeyBordLinearLayout: a tap on the
 * container closes the soft keyboard.
 */
public class LinearHideKeyboardClick implements View.OnClickListener {

	private final HideKeyBordLinearLayout host;

	public LinearHideKeyboardClick(HideKeyBordLinearLayout host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hideKeyboard();
	}
}
