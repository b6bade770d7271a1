/*
 * Binds NewPatient rows into item_patient_manager, reusing convertView. setData keeps the caller's
 * list itself, so clearPatients and the add methods then change that list. setPatients appends
 * just like addPatients rather than replacing. No method here refreshes the view.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient rows: name, disease and area of each NewPatient.
 */
public class PatientAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewPatient> patients = new ArrayList<NewPatient>();

	public PatientAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public List<NewPatient> getData() {
		return patients;
	}

	public void setData(List<NewPatient> patients) {
		// Stores the reference without copying; getData returns this same list.
		this.patients = patients;
	}

	public void setPatients(List<NewPatient> patients) {
		this.patients.addAll(patients);
	}

	public void addPatients(List<NewPatient> patients) {
		this.patients.addAll(patients);
	}

	public void clearPatients() {
		patients.clear();
	}

	@Override
	public int getCount() {
		return patients.size();
	}

	@Override
	public Object getItem(int position) {
		return patients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only for a new row. The three texts below are set on every bind so a
			// recycled row shows the current patient.
			convertView = View.inflate(mContext, R.layout.item_patient_manager, null);
		}
		NewPatient patient = patients.get(position);
		((TextView) convertView.findViewById(R.id.user_name_tv)).setText(patient.getPatientname());
		((TextView) convertView.findViewById(R.id.symptom_tv)).setText(patient.getDisease());
		((TextView) convertView.findViewById(R.id.address_tv)).setText(patient.getArea());
		return convertView;
	}
}
