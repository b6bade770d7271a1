/*
 * Header click handler for the class detail screen: the left button finishes
 * CreateClassDetailActivity, and the right button has an empty body, so taps on it do nothing.
 */
package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of CreateClassDetailActivity: the left button closes the page.
 */
public class DetailHeaderListener implements HeaderView.OnHeaderClickListener {

	private final CreateClassDetailActivity activity;

	public DetailHeaderListener(CreateClassDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftViewClick(View v) {
		activity.finish();
	}

	@Override
	public void onRightViewClick(View v) {
	}
}
