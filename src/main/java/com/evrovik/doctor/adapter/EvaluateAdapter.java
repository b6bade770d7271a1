/*
 * Holds its own copy of the evaluations it is given and draws each one as a plain TextView. None
 * of setEvaluates, addEvaluates or clearEvaluates refresh the list view, so the caller must notify
 * the view after changing the data.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.dao.DoctorEvaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * Patients' evaluations of the doctor, one row each: the patient's nickname (or name when there is
 * none) and the service, then the evaluation text.
 */
public class EvaluateAdapter extends android.widget.BaseAdapter {

	private final Context context;
	/**
	 * Filled by copying, so later changes to a caller's list do not show here until it is passed
	 * in again.
	 */
	private final List<DoctorEvaluate> evaluates = new ArrayList<DoctorEvaluate>();

	public EvaluateAdapter(Context context) {
		this.context = context;
	}

	public void setEvaluates(List<DoctorEvaluate> evaluates) {
		this.evaluates.clear();
		this.evaluates.addAll(evaluates);
	}

	public void addEvaluates(List<DoctorEvaluate> evaluates) {
		this.evaluates.addAll(evaluates);
	}

	public void clearEvaluates() {
		evaluates.clear();
	}

	@Override
	public int getCount() {
		return evaluates.size();
	}

	@Override
	public DoctorEvaluate getItem(int position) {
		return evaluates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView convertView is reused. Every row this adapter makes is one, so recycled
		// rows are always reused.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		DoctorEvaluate evaluate = getItem(position);
		// A null or empty nickname falls back to the patient name. For example, nickname "" and
		// patientname "Li" gives "Li".
		String name = TextUtils.isEmpty(evaluate.getNickname()) ? evaluate.getPatientname() : evaluate.getNickname();
		view.setText(name + "  " + evaluate.getService() + "\n" + evaluate.getEvaluate());
		return view;
	}
}
