package com.evrovik.doctor.activity.fragment;

import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulling down loads the first page again, pulling up the page after the rows shown; one load at a
 * time.
 */
public class PatientRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final GradePatientFragment fragment;

    public PatientRefreshListener(GradePatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        load("down", 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        load("up", (fragment.adapter.getData().size() + 9) / 10);
    }

    private void load(String direction, int page) {
        if (fragment.loading) {
            return;
        }
        fragment.loading = true;
        fragment.loadDirection = direction;
        fragment.pageIndex = page;
        fragment.loadPatients();
    }
}
