package com.evrovik.doctor.task.request;

import android.content.Context;

import com.evrovik.doctor.request.process.AuditStatusProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Loads the doctor's audit state as the server keeps it; posted as a MainMeModel (authentication,
 * refuseReasion). build adds the given parameters, if any, and returns the request.
 */
public class AuditStatusRequest extends ApiTask {

	private Map<String, Object> params;

	public AuditStatusRequest(Context context) {
		super(context);
	}

	public ApiTask build(Map<String, Object> params) {
		this.params = params;
		return this;
	}

	@Override
	protected IProcess getProcess() {
		return new AuditStatusProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams requestParams = getRequestParams();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				requestParams.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		httpClient.post(getUrl("audit_status"), requestParams, this);
	}
}
