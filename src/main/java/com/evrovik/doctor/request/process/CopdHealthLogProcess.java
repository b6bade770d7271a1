/*
 * Parses a COPD log reply into a CopdHealthLogModel. Code 0 marks success, and then data.list is
 * bound to HealthLog items that are appended to the model's list.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CopdHealthLogModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the reply's data.list of COPD logs into a CopdHealthLogModel.
 */
public class CopdHealthLogProcess extends Process {

	public CopdHealthLogProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		CopdHealthLogModel model = new CopdHealthLogModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		// getString on the list returns its JSON text, which both checks that the key exists and
		// feeds parseArray. An empty array adds nothing.
		if (model.isSuccess && data != null && data.getString("list") != null) {
			model.list.addAll(JSON.parseArray(data.getString("list"), CopdHealthLogModel.HealthLog.class));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failed request gives only isSuccess false.
		CopdHealthLogModel model = new CopdHealthLogModel();
		model.isSuccess = false;
		return model;
	}
}
