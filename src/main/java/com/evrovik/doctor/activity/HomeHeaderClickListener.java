package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * The header of MyHomeActivity: the left button closes the page, the right one opens its menu.
 */
public class HomeHeaderClickListener implements HeaderView.OnHeaderClickListener {

	private final MyHomeActivity activity;

	public HomeHeaderClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick(View v) {
		activity.finish();
	}

	@Override
	public void onRightButtonClick(View v) {
		activity.showPopupMenu(v);
	}
}
