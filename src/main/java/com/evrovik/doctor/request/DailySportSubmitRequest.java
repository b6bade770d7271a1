/*
 * Uploads the day's activity total, distance and step count to the server. The three values are
 * fixed at construction and added to the base parameters in doRequest. The response goes only to
 * the base onSuccess and failures are ignored here, so callers get no event back.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class DailySportSubmitRequest extends BaseRequest {
	private long dailiyActive;
	private float kilometer;
	private int totalSteps; // 今日步数

	public DailySportSubmitRequest(Context mContext, long dailiyActive,
			float kilometer, int totalSteps) {
		super(mContext);
		this.dailiyActive = dailiyActive;
		this.kilometer = kilometer;
		this.totalSteps = totalSteps;
	}

	@Override
	protected void onPreRequest() {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
	}

	public void cancel() {
		if (httpClient != null) {
			httpClient.cancelRequests(mContext, true);
		}
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("dailiyActive", dailiyActive);
		params.put("kilometer", kilometer);
		// The step count is sent under the key steps, not totalSteps.
		params.put("steps", totalSteps);
		httpClient.post(getUrl("main_dailysport_submit_url"), params, this);
	}
}
