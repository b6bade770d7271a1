/*
 * Pull-to-refresh handler for the income scroll view: each pull calls the activity's loadIncome,
 * the same method IncomeDelayedLoadRunnable runs for the first load.
 */
package com.evrovik.doctor.activity;

import android.widget.ScrollView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulling MyIncomeActivity reloads the income.
 */
public class IncomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	private final MyIncomeActivity activity;

	public IncomeRefreshListener(MyIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.loadIncome();
	}
}
