/*
 * Header handler for the home page settings screen: a tap on the back button finishes
 * MyHomeSettingActivity and does nothing else.
 */
package com.evrovik.doctor.activity;

import com.evrovik.doctor.widget.HeaderView;

/**
 * The header of MyHomeSettingActivity: back closes the screen.
 */
public class HomeSettingHeaderListener implements HeaderView.OnHeaderClickListener {

	private final MyHomeSettingActivity activity;

	public HomeSettingHeaderListener(MyHomeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
