/*
 * Fetches the settlements in one request; SettleMentListProcess, given HasSettleMentModel as the
 * class to build, reads the reply.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.HasSettleMentModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.SettleMentListProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's settlements, newest first; the reply is posted as a HasSettleMentModel.
 */
public class SettleMentListRequest extends ApiTask {

	public SettleMentListRequest(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new SettleMentListProcess(mContext, HasSettleMentModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// Paging uses start and limit sent as text; with start fixed at 0 and limit 50, a doctor
		// with 60 settlements gets only the first 50.
		params.put("start", "0");
		params.put("limit", "50");
		httpClient.post(getUrl("settlement_list"), params, this);
	}
}
