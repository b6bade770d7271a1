package com.evrovik.doctor.activity;

import com.evrovik.doctor.widget.HeaderView;

/**
 * The header of MyIncomeActivity: back closes the screen.
 */
public class IncomeHeaderClickListener implements HeaderView.OnHeaderClickListener {

	private final MyIncomeActivity activity;

	public IncomeHeaderClickListener(MyIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
