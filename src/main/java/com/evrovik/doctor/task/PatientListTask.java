package com.evrovik.doctor.task;

import com.evrovik.doctor.activity.ConsultPatientActivity;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PatientManagerProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * One page (10 rows from "start") of the doctor's patients in the "state" the map gives; the reply
 * is posted as a PatientManagerModel.
 */
public class PatientListTask extends ApiTask {

	private HashMap<String, Object> params;

	public PatientListTask(ConsultPatientActivity activity, HashMap<String, Object> params) {
		super(activity);
		this.params = params;
	}

	@Override
	protected IProcess getProcess() {
		return new PatientManagerProcess(mContext, "down", (Integer) params.get("start"));
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("start", this.params.get("start"));
		params.put("length", 10);
		params.put("state", this.params.get("state"));
		httpClient.post(getUrl("main_related_patient_url"), params, this);
	}

	/** Stops the running request, so its reply no longer reaches the screen. */
	public void release() {
		cancel();
	}
}
