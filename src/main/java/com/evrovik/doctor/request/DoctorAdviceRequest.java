/*
 * Requests one page of doctor advice for a group and patient, and leaves parsing to the
 * DoctorAdviceProcess that getProcess supplies. The caller's map provides groupid, patientuserid
 * and the start offset. The page length is fixed at 10 whatever the caller passes.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.DoctorAdviceProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class DoctorAdviceRequest extends Request {
	
	private HashMap<String, Object> params;

	public DoctorAdviceRequest(Context mContext, HashMap<String, Object> params) {
		super(mContext);
		this.params = params;
	}
	
	@Override
	protected IProcess getProcess() {
		return new DoctorAdviceProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("groupid", this.params.get("groupid"));
		params.put("patientuserid", this.params.get("patientuserid"));
		params.put("start", this.params.get("start"));
		params.put("length", 10);
		httpClient.post(getUrl("patient_doctoradvice_list_url"), params, this);
	}

	
}
