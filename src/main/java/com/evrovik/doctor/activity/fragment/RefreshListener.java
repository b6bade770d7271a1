/*
 * Pull-down listener for MainHomeFragment_new's scroll view.
 */
package com.evrovik.doctor.activity.fragment;

import android.widget.ScrollView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulling the home page down loads it again.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final MainHomeFragment_new fragment;

    public RefreshListener(MainHomeFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Each pull calls the fragment's loadHomeData, which fetches the page content again.
        fragment.loadHomeData();
    }
}
