package com.evrovik.doctor.activity.fragment;

import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulls of the schedule list: down syncs the first page again, up the next page. A pull made
 * while a page is still loading is ended at once.
 */
public class RefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private ScheduleFragment fragment;

    public RefreshListener2(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.loading) {
            refreshView.onRefreshComplete();
            return;
        }
        fragment.loading = true;
        fragment.loadDirection = "down";
        fragment.pageIndex = 0;
        fragment.startSyncSchedule();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.loading) {
            refreshView.onRefreshComplete();
            return;
        }
        fragment.loading = true;
        fragment.loadDirection = "up";
        fragment.pageIndex++;
        fragment.startSyncSchedule();
    }
}
