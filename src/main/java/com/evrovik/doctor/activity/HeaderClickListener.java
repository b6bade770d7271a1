package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of CreateClassActivity: left closes the page, right saves an edited class.
 */
public class HeaderClickListener implements HeaderView.OnHeaderClickListener {

	private final CreateClassActivity activity;

	public HeaderClickListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftViewClick(View v) {
		activity.finish();
	}

	/** Shown only when editing a class: saves the changes. */
	@Override
	public void onRightViewClick(View v) {
		activity.submitClass();
	}
}
