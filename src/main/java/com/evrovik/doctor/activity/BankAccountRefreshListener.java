/*
 * Reloads PaymentAccountActivity's card list when it is pulled, by calling its loadBankAccounts.
 * The refreshed view passed in is not used.
 */
package com.evrovik.doctor.activity;

import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulling PaymentAccountActivity's card list reloads it.
 */
public class BankAccountRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final PaymentAccountActivity activity;

	public BankAccountRefreshListener(PaymentAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadBankAccounts();
	}
}
