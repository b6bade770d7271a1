/*
 * Requests a user's health-record timeline from a start date for one record type, with
 * HealthRecordRequestProcess returned as its process.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.HealthRecordRequestProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

//健康记录获取记录时间轴
public class HealthRecordRequest extends Request {

	private HashMap<String, Object> params;
	public HealthRecordRequest(Context mContext,HashMap<String, Object> params) {
		super(mContext);
		this.params = params;
	}
	@Override
	protected IProcess getProcess() {
		return new HealthRecordRequestProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("startDate", this.params.get("startDate"));
		params.put("healthrecordtype", this.params.get("healthrecordtype"));
		// The local params shadows the field, so the caller's map is read through this.params; its
		// usercode value is sent under the name pusercode.
		params.put("pusercode", this.params.get("usercode"));
		httpClient.post(getUrl("health_record_list"), params, this);
	}
	
}
