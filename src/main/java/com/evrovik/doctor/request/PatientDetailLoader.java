package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PatientFreeFlupProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the free follow-up state of the given patient; the reply is posted as a PatientDeailsModel
 * of type "P2P".
 */
public class PatientDetailLoader extends ApiTask {

	private NewPatient patient;

	public PatientDetailLoader(Context context, NewPatient patient) {
		super(context);
		this.patient = patient;
	}

	@Override
	protected IProcess getProcess() {
		return new PatientFreeFlupProcess(mContext, "P2P");
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("patientuserid", patient.getPatientuserid());
		httpClient.post(getUrl("free_flup_patient"), params, this);
	}
}
