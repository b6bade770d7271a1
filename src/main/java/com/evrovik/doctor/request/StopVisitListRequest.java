package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.StopVisitListProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's stop-visit notices that have not ended yet; the reply is posted as a
 * StopVisitModel.
 */
public class StopVisitListRequest extends ApiTask {

	public StopVisitListRequest(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new StopVisitListProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("stop_visit_list"), params, this);
	}
}
