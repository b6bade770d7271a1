package com.evrovik.doctor.activity;

import android.view.View;

/**
 * Theme field of CreateClassActivity: a tap shows the cursor so the theme can be typed.
 */
public class ThemeClickListener implements View.OnClickListener {

	private final CreateClassActivity activity;

	public ThemeClickListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.themeInput.setCursorVisible(true);
	}
}
