/*
 * Fetches one page of health-file entries for a user and publishes the result on the default
 * EventBus. The caller's map supplies usercode, type and index. The type is copied onto each
 * posted HealthFileModel so subscribers can tell which list a result belongs to, and isSuccess
 * tells a parsed reply from a failed request.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.parser.HealthFilePaser;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 
 * 获取健康档案数据
 * 
 */
public class HealthFileRequest extends BaseRequest {

	/**
	 * Must hold Integer values under type and index, since both are unboxed; a missing key throws
	 * a NullPointerException.
	 */
	private HashMap<String, Object> mParams;

	public HealthFileRequest(Context mContext, HashMap<String, Object> params) {
		super(mContext);
		mParams = params;
	}

	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		super.onSuccess(i, headers, s);
		HealthFilePaser healthFilePaser = new HealthFilePaser();
		HealthFileModel healthFileModel = healthFilePaser.parseJSON(s);
		// A reply that the parser turns into null posts nothing, so subscribers get neither a
		// success nor a failure event.
		if (healthFileModel != null) {
			healthFileModel.isSuccess = true;
			healthFileModel.type = (Integer) mParams.get("type");
			EventBus.getDefault().post(healthFileModel);
		}
	}

	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
		super.onFailure(i, headers, s, throwable);
		HealthFileModel healthFileModel = new HealthFileModel();
		healthFileModel.isSuccess = false;
		healthFileModel.type = (Integer) mParams.get("type");
		if (healthFileModel != null) {
			EventBus.getDefault().post(healthFileModel);
		}
	}

	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

	@Override
	protected void doRequest() {
		int type = (Integer) mParams.get("type");
		int start = (Integer) mParams.get("index");
		RequestParams params = getRequestParams();
		params.put("usercode", mParams.get("usercode"));
		params.put("type", type);
		params.put("start", start);
		// Pages hold at most ten rows; index is passed through as the start value.
		params.put("limit", 10);
		httpClient.post(getUrl("main_record_health_file_url"), params, this);
	}
}
