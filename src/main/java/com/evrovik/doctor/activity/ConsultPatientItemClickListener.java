package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A patient row of ConsultPatientActivity opens that patient's details; the list's header rows
 * (the search header among them) open nothing.
 */
public class ConsultPatientItemClickListener implements AdapterView.OnItemClickListener {

	private final ConsultPatientActivity activity;

	public ConsultPatientItemClickListener(ConsultPatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= activity.patientAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent(activity, PatientDetailsActivity.class);
		intent.putExtra("patient", activity.patientAdapter.getData().get(index));
		activity.startActivity(intent);
	}
}
