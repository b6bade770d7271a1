package com.evrovik.doctor.activity.fragment;

import com.evrovik.doctor.adapter.PatientListAdapter;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.DeletedRelatedPatientRequest;

/**
 * Row actions of VerifyRemindFragment's list: deleting a row withdraws the link request to that
 * patient; the row leaves the list at once and the fragment reloads when the server confirms.
 */
public class AdapterCallback {

	private final VerifyRemindFragment fragment;
	private final PatientListAdapter adapter;

	public AdapterCallback(VerifyRemindFragment fragment, PatientListAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	public void onDelete(NewPatient patient) {
		new DeletedRelatedPatientRequest(fragment.context, patient.getPatientuserid(), patient).execute();
		adapter.getData().remove(patient);
		adapter.notifyDataSetChanged();
	}
}
