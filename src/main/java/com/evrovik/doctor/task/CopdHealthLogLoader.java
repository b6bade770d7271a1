package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.CopdHealthLogProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads a COPD patient's logs ("usercode"), only those from "startDate" on when given; the reply is
 * posted as a CopdHealthLogModel.
 */
public class CopdHealthLogLoader extends ApiTask {

	private String usercode;
	private String startDate;

	public CopdHealthLogLoader(Context context, String usercode, String startDate) {
		super(context);
		this.usercode = usercode;
		this.startDate = startDate;
	}

	@Override
	protected IProcess getProcess() {
		return new CopdHealthLogProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("usercode", usercode);
		if (startDate != null) {
			params.put("startDate", startDate);
		}
		httpClient.post(getUrl("copd_health_log"), params, this);
	}
}
