package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.IncomeProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's income summary; the reply is posted as a MyIncomeModel.
 */
public class IncomeTask extends ApiTask {

	public IncomeTask(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new IncomeProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("income_info"), params, this);
	}

	/** Drops the request when its screen closes. */
	public void release() {
		cancel();
	}
}
