/*
 * Maps a tapped row of GradePatientFragment's pull-to-refresh list to its patient and opens that
 * patient's details.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovik.doctor.activity.PatientDetailsActivity;

/**
 * Opens the tapped patient's details.
 */
public class PatientItemClickListener implements AdapterView.OnItemClickListener {

    private final GradePatientFragment fragment;

    public PatientItemClickListener(GradePatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in the position, so they are subtracted; with one header, a tap at
        // position 1 selects data index 0.
        int index = position - fragment.pullListView.getRefreshableView().getHeaderViewsCount();
        // Taps on header or footer rows give an index outside the data, and these are ignored.
        if (index < 0 || index >= fragment.adapter.getData().size()) {
            return;
        }
        Intent i = new Intent(fragment.context, PatientDetailsActivity.class);
        i.putExtra("patient", fragment.adapter.getData().get(index));
        fragment.startActivity(i);
    }
}
