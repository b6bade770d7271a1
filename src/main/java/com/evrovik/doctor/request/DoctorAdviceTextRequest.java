/*
 * Sends a text doctor advice, taking content, groupid, patientuserid and type from the caller's
 * map and posting them to the server. The response is handled by the DoctorAdviceTextProcess
 * returned from getProcess.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.DoctorAdviceTextProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class DoctorAdviceTextRequest extends Request {
	
	private HashMap<String, Object> params;

	public DoctorAdviceTextRequest(Context mContext, HashMap<String, Object> params) {
		super(mContext);
		this.params = params;
	}
	
	@Override
	protected IProcess getProcess() {
		return new DoctorAdviceTextProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// Keys absent from the map yield null from HashMap.get and are passed on as such.
		params.put("content", this.params.get("content"));
		params.put("groupid", this.params.get("groupid"));
		params.put("patientuserid", this.params.get("patientuserid"));
		params.put("type", this.params.get("type"));
		httpClient.post(getUrl("patient_send_text_doctoradvice_url"), params, this);
	}

	
}
