package com.evrovik.doctor.view;

import android.view.View;

/**
 * Click listener set by the (Context, AttributeSet) constructor of HideKeyBordLinearLayout: a tap
 * on the container closes the soft keyboard.
 */
public class LinearHideKeyboardClickAttrs implements View.OnClickListener {

	private final HideKeyBordLinearLayout host;

	public LinearHideKeyboardClickAttrs(HideKeyBordLinearLayout host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hideKeyboard();
	}
}
