package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.AddPatientProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Adds a patient to the doctor: the map gives "patientuserid" and "type" (0 when the doctor
 * scanned the patient's code, which links at once). The reply is posted as a ConnectModel.
 */
public class AddPatientTask extends ApiTask {

	private Map<String, Object> params;

	public AddPatientTask(Context context, Map<String, Object> params) {
		super(context);
		this.params = params;
	}

	@Override
	protected IProcess getProcess() {
		return new AddPatientProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("patientuserid", this.params.get("patientuserid"));
		params.put("type", this.params.get("type"));
		httpClient.post(getUrl("patient_relate_request_url"), params, this);
	}
}
