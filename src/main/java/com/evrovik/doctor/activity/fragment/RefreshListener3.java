package com.evrovik.doctor.activity.fragment;

import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulls of VerifyRemindFragment's list: down loads the first page again, up the rows after those
 * shown. A pull made while a page is still loading is ended at once.
 */
public class RefreshListener3 implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final VerifyRemindFragment fragment;

	public RefreshListener3(VerifyRemindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.loading) {
			refreshView.onRefreshComplete();
			return;
		}
		fragment.loading = true;
		fragment.pullType = "down";
		fragment.pageIndex = 0;
		fragment.loadPatients(fragment.pageIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.loading) {
			refreshView.onRefreshComplete();
			return;
		}
		fragment.loading = true;
		fragment.pullType = "up";
		fragment.pageIndex = fragment.adapter.getData().size();
		fragment.loadPatients(fragment.pageIndex);
	}
}
