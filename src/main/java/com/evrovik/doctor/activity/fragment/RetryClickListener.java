package com.evrovik.doctor.activity.fragment;

import android.view.View;

/**
 * "Click again" on the schedule list's load-failed layout: syncs the first page again.
 */
public class RetryClickListener implements View.OnClickListener {

    private ScheduleFragment fragment;

    public RetryClickListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadDirection = "down";
        fragment.pageIndex = 0;
        fragment.startSyncSchedule();
    }
}
