package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MainHomeProcess;

/**
 * Loads the newer home page (carousel, articles, breath classes); the reply is posted as a
 * MainHomeModel.
 */
public class MainHomeRequest extends ApiTask {

	public MainHomeRequest(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new MainHomeProcess(mContext);
	}

	@Override
	protected void doRequest() {
		httpClient.post(getUrl("main_home_index"), getRequestParams(), this);
	}
}
