/*
 * Posts only the common parameters from getRequestParams to online_consult_settings;
 * OpenOnlineConsultProcess turns the reply into the posted model, and the context is the only
 * input.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.OpenOnlineConsultProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's online consult settings; the reply is posted as an OpenOnlineConsultModel.
 */
public class ConsultSettingsRequest extends ApiTask {

	public ConsultSettingsRequest(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new OpenOnlineConsultProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("online_consult_settings"), params, this);
	}
}
