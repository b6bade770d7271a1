/*
 * Header click handler for the member management screen: the left button finishes
 * MemberMangerActivity, and the right button has an empty body, so it does nothing.
 */
package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of MemberMangerActivity: the left button closes the page.
 */
public class MemberHeaderClickListener implements HeaderView.OnHeaderClickListener {

	private final MemberMangerActivity activity;

	public MemberHeaderClickListener(MemberMangerActivity activity) {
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
