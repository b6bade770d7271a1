/*
 * Lists the doctor's related patients, fetched by RelatedPatientRequest, as a name list for a
 * single pick. The reply comes over EventBus as a PatientManagerModel; patients and the adapter
 * rows are filled in the same order, so a tapped position indexes both.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.PatientManagerModel;
import com.evrovik.doctor.request.RelatedPatientRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The doctor's patients to pick one for a schedule. The patient already chosen (argument
 * "pusercode") is marked; picking it again clears the choice. The pick goes back to the caller as
 * result code 101 with the "patient" extra (none when cleared).
 */
public class PatientListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private ArrayAdapter<String> adapter;
	/**
	 * The list starts out empty, not null, and each successful reply replaces it whole, so it
	 * always matches the rows shown.
	 */
	private List<NewPatient> patients = new ArrayList<NewPatient>();
	private String pusercode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "pusercode" argument may be missing, in which case it stays null and no row is
		// marked.
		EventBus.getDefault().register(this);
		if (getArguments() != null) {
			pusercode = getArguments().getString("pusercode");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_patient_list, container, false);
		listView = (ListView) view.findViewById(R.id.lv_patient);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", "down");
		// A pull-down load of page 0 is asked for, with 2 as the last argument, so only the first
		// page of patients is shown.
		new RelatedPatientRequest(getActivity(), params, 0, 2).execute();
		return view;
	}

	public void onEventMainThread(PatientManagerModel model) {
		if (!model.isSuccess) {
			return;
		}
		patients = model.patients;
		adapter.clear();
		for (NewPatient patient : patients) {
			String name = patient.getPatientname();
			// The check mark is added when a patient's user id equals pusercode; with a null
			// pusercode no row matches.
			adapter.add(patient.getPatientuserid().equals(pusercode) ? name + " ✓" : name);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewPatient patient = patients.get(position);
		Intent data = new Intent();
		// Picking the patient already chosen sends the result without the "patient" extra, which
		// the caller reads as a cleared choice.
		if (!patient.getPatientuserid().equals(pusercode)) {
			data.putExtra("patient", patient);
		}
		// Code 101 is set before finish, so the calling activity receives it in onActivityResult.
		getActivity().setResult(101, data);
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
