package com.evrovik.doctor.task.request;

import android.content.Context;

import com.evrovik.doctor.request.process.DoctorProfileProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * A request to the doctor's account, chosen by the parameter under PARAM_KEY. The one asked for is
 * ApiTask.PROFILE_REQUEST: the doctor's profile, kept for the QR card and posted as a
 * UserInfoModel.
 */
public class ConnectRequestTask extends ApiTask {

	public static final String PARAM_KEY = "request";

	private Map<String, Object> params;

	public ConnectRequestTask(Context context) {
		super(context);
	}

	public ApiTask setParams(Map<String, Object> params) {
		this.params = params;
		return this;
	}

	@Override
	protected IProcess getProcess() {
		return new DoctorProfileProcess(mContext);
	}

	@Override
	protected void doRequest() {
		if (params == null || !PROFILE_REQUEST.equals(params.get(PARAM_KEY))) {
			return;
		}
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("main_me_get_user_info"), params, this);
	}
}
