package com.evrovik.doctor.loader;

import android.content.Context;

import com.evrovik.doctor.request.process.FreeFlupPatientsProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads one page (10 a page, from page 0) of the doctor's free follow-up patients; the reply is
 * posted as a FreeFlupPatientsModel.
 */
public class FreeFlupPatientsLoader extends ApiTask {

	private static final int PAGE_SIZE = 10;

	private int page;

	public FreeFlupPatientsLoader(Context context, int page, String loadMode) {
		super(context);
		this.page = page;
	}

	@Override
	protected IProcess getProcess() {
		return new FreeFlupPatientsProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("start", page * PAGE_SIZE);
		params.put("limit", PAGE_SIZE);
		httpClient.post(getUrl("free_flup_patients"), params, this);
	}
}
