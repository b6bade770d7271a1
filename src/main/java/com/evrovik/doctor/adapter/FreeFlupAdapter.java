package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's free follow-up patients, one row each: the patient's name and, while free follow-up
 * is open, its condition (labels[0] by days, labels[1] by messages) and limit.
 */
public class FreeFlupAdapter extends android.widget.BaseAdapter {

	private final Context context;
	private final String[] labels;
	private final List<NewPatient> patients = new ArrayList<NewPatient>();

	public FreeFlupAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
	}

	public void setPatients(List<NewPatient> patients) {
		this.patients.clear();
		this.patients.addAll(patients);
	}

	public void addPatients(List<NewPatient> patients) {
		this.patients.addAll(patients);
	}

	public void clearPatients() {
		patients.clear();
	}

	/**
	 * Moves the patient at this position to the top of the list.
	 */
	public void updateItem(int position) {
		if (position >= 0 && position < patients.size()) {
			patients.add(0, patients.remove(position));
		}
	}

	@Override
	public int getCount() {
		return patients.size();
	}

	@Override
	public NewPatient getItem(int position) {
		return patients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		NewPatient patient = getItem(position);
		String text = patient.getPatientname();
		if ("1".equals(patient.getIsopen())) {
			text += "\t" + labels["0".equals(patient.getFreestatus()) ? 0 : 1] + "\t" + patient.getFreevalue();
		}
		view.setText(text);
		return view;
	}
}
