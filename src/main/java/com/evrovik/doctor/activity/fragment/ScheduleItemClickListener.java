/*
 * Opens the tapped schedule row for editing by passing its Schedule to UpdateScheduleActivity
 * under the "schedule" extra, using the owning ScheduleFragment's context and startActivity.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovik.doctor.activity.UpdateScheduleActivity;
import com.evrovik.doctor.dao.Schedule;

/**
 * A tap on a schedule row opens it in UpdateScheduleActivity.
 */
public class ScheduleItemClickListener implements AdapterView.OnItemClickListener {

    private ScheduleFragment fragment;

    public ScheduleItemClickListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that do not hold a Schedule, and null, fail the instanceof check, so tapping them
        // does nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Schedule) {
            Intent intent = new Intent(fragment.context, UpdateScheduleActivity.class);
            intent.putExtra("schedule", (Schedule) item);
            fragment.startActivity(intent);
        }
    }
}
