package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.LoadVersionNameRequest;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The version check with the caller's parameters (the installed version) added; the newest version
 * is posted as a VersionModel.
 */
public class VersionCheckPresenter extends LoadVersionNameRequest {

	private final HashMap<String, Object> params;

	public VersionCheckPresenter(Context context, HashMap<String, Object> params) {
		super(context);
		this.params = params;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams requestParams = super.getRequestParams();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			requestParams.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return requestParams;
	}

	public void cancel() {
		httpClient.cancelRequests(mContext, true);
	}
}
