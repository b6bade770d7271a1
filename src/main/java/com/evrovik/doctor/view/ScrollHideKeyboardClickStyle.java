package com.evrovik.doctor.view;

import android.view.View;

/**
 * Click listener set by the (Context, AttributeSet, int) constructor of HideKeyBordScrollVIew: a
 * tap on the container closes the soft keyboard.
 */
public class ScrollHideKeyboardClickStyle implements View.OnClickListener {

	private final HideKeyBordScrollVIew host;

	public ScrollHideKeyboardClickStyle(HideKeyBordScrollVIew host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hideKeyboard();
	}
}
