/*
 * Click handler on GradePatientFragment's search field that starts SearchPatientActivity.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.evrovik.doctor.activity.SearchPatientActivity;

/**
 * Opens the patient search.
 */
public class PatientKeywordClickListener implements View.OnClickListener {

    private final GradePatientFragment fragment;

    public PatientKeywordClickListener(GradePatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's context and startActivity are used, so the listener keeps no context of
        // its own.
        fragment.startActivity(new Intent(fragment.context, SearchPatientActivity.class));
    }
}
