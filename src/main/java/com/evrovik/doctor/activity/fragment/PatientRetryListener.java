package com.evrovik.doctor.activity.fragment;

import android.view.View;

/**
 * After a failed load: hides the failure layout and loads the first page again.
 */
public class PatientRetryListener implements View.OnClickListener {

    private final GradePatientFragment fragment;

    public PatientRetryListener(GradePatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadFailLayout.setVisibility(View.GONE);
        fragment.loading = true;
        fragment.loadDirection = "down";
        fragment.pageIndex = 0;
        fragment.loadPatients();
    }
}
