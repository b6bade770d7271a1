/*
 * Reduces a reply to its code and message, for requests whose outcome is all the caller needs.
 * onFailure returns a model marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RequestSuccessModel;

import org.apache.http.Header;

/**
 * Turns a reply that carries no data into a RequestSuccessModel: success is code 0.
 */
public class RequestSuccessProcess extends Process {

	public RequestSuccessProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		RequestSuccessModel model = new RequestSuccessModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// getIntValue returns 0 for a missing code, so a reply without one also counts as a
		// success.
		model.isSuccess = model.code == 0;
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		RequestSuccessModel model = new RequestSuccessModel();
		model.isSuccess = false;
		return model;
	}
}
