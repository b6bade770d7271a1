/*
 * Sends remarks for one relation: doRequest posts relationid and remarks from the caller's map to
 * patient_remarks_url. onSuccess posts a DoctorAdviceChangeModel with isSuccess true without
 * reading the body, so any successful reply counts; onFailure only defers to BaseRequest and posts
 * no event.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.apache.http.Header;

public class PostRemarksRequest extends BaseRequest{

	private HashMap<String, Object> params;

	public PostRemarksRequest(Context mContext, HashMap<String, Object> params) {
		super(mContext);
		this.params = params;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		DoctorAdviceChangeModel model = new DoctorAdviceChangeModel();
		model.isSuccess = true;
		EventBus.getDefault().post(model);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body,
			Throwable error) {
		super.onFailure(statusCode, headers, body, error);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// this.params is the caller's map and the local params is the outgoing request, so the
		// keys are copied across one by one.
		params.put("relationid",this.params.get("relationid"));
		params.put("remarks",this.params.get("remarks"));
		httpClient.post( getUrl("patient_remarks_url"), params, this);
	}
}
