/*
 * Copies patientinfo and start from the caller's map into the outgoing parameters, adds a fixed
 * length of 10, posts to main_new_patient_url, and supplies a NewPatientProcess from getProcess.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.NewPatientProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class NewPatientRequest extends Request
{
	private HashMap<String,Object> params;

	public NewPatientRequest(Context mContext,HashMap<String,Object> params){
		super(mContext);
		this.params = params;
	}

	@Override
	protected IProcess getProcess() {
		return new NewPatientProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();

		// The local params shadows the field, so this.params is needed to reach the caller's map;
		// start is taken from the map, not from an index field.
		params.put("patientinfo",this.params.get("patientinfo"));
		params.put("start",this.params.get("start"));
		params.put("length",10);
		httpClient.post( getUrl("main_new_patient_url"), params, this);
	}

}
