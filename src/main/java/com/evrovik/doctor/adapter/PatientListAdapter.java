package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.AdapterCallback;
import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of patients who have not yet confirmed the doctor's link request: name, disease and area;
 * the row's delete area hands the patient to the callback.
 */
public class PatientListAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewPatient> patients = new ArrayList<NewPatient>();
	private AdapterCallback callback;

	public PatientListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public List<NewPatient> getData() {
		return patients;
	}

	public void setData(List<NewPatient> patients) {
		this.patients = patients;
	}

	public void setCallback(AdapterCallback callback) {
		this.callback = callback;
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
			convertView = View.inflate(mContext, R.layout.item_patient_manager, null);
		}
		final NewPatient patient = patients.get(position);
		((TextView) convertView.findViewById(R.id.user_name_tv)).setText(patient.getPatientname());
		((TextView) convertView.findViewById(R.id.symptom_tv)).setText(patient.getDisease());
		((TextView) convertView.findViewById(R.id.address_tv)).setText(patient.getArea());
		((TextView) convertView.findViewById(R.id.relate_state)).setText(R.string.str_wait_patient_confirm);
		convertView.findViewById(R.id.delete_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDelete(patient);
				}
			}
		});
		return convertView;
	}
}
