package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.ConnectModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the reply to adding a patient into a ConnectModel: a reply that arrived counts as a
 * success, and its code (0 when the patient was added) and msg say how it went.
 */
public class AddPatientProcess extends Process {

	public AddPatientProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		ConnectModel model = new ConnectModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.isSuccess = jo != null;
		if (jo != null) {
			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ConnectModel model = new ConnectModel();
		model.isSuccess = false;
		return model;
	}
}
