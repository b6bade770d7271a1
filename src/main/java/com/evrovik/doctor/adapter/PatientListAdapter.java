package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.AdapterCallback;
import com.evrovik.doctor.dao.NewPatient;

/**
 * Rows of patients who have not yet confirmed the doctor's link request: PatientAdapter's rows
 * marked as waiting; the row's delete area hands the patient to the callback.
 */
public class PatientListAdapter extends PatientAdapter {

	private AdapterCallback callback;

	public PatientListAdapter(Context mContext) {
		super(mContext);
	}

	public void setCallback(AdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final NewPatient patient = getData().get(position);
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
