package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.HomeSettingSaveProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Saves the doctor's home page settings (open and verify, each "1" or "0"); the reply is posted
 * as a SaveHomeSetingMode.
 */
public class SaveHomeSettingTask extends ApiTask {

	private String open;
	private String verify;

	public SaveHomeSettingTask(Context context, String open, String verify) {
		super(context);
		this.open = open;
		this.verify = verify;
	}

	@Override
	protected IProcess getProcess() {
		return new HomeSettingSaveProcess(mContext, open, verify);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("open", open);
		params.put("verify", verify);
		httpClient.post(getUrl("home_setting_save"), params, this);
	}
}
