package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.FreeFlupProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's free follow-up settings; the reply is posted as a FreeFlupModel.
 */
public class FreeFlupLoader extends ApiTask {

	public FreeFlupLoader(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new FreeFlupProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("free_flup_info"), params, this);
	}
}
