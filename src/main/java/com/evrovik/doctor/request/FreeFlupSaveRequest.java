package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.FreeFlupSaveModel;
import com.evrovik.doctor.mode.FreeFlupModel;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Saves the free follow-up settings of the model (open or not, by days or by messages, and the
 * limit); the reply is posted as a FreeFlupSaveModel.
 */
public class FreeFlupSaveRequest extends ApiTask {

	private FreeFlupModel model;

	public FreeFlupSaveRequest(Context context, FreeFlupModel model) {
		super(context);
		this.model = model;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, FreeFlupSaveModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("isopen", model.getIsopen());
		params.put("freestatus", model.getFreestatus());
		params.put("freevalue", model.getFreevalue());
		httpClient.post(getUrl("free_flup_save"), params, this);
	}
}
