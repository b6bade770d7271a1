/*
 * Fetches the home page settings with only the shared request params; HomeSettingProcess turns the
 * reply into the model, and the task itself receives the response.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.HomeSettingProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's home page settings; the reply is posted as a GetHomeSetingMode.
 */
public class LoadHomeSettingTask extends ApiTask {

	public LoadHomeSettingTask(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new HomeSettingProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// No fields are added beyond what getRequestParams supplies.
		httpClient.post(getUrl("home_setting_info"), params, this);
	}
}
