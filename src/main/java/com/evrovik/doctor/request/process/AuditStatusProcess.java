/*
 * Turns the server's reply into a MainMeModel. The JSON body gives code and msg, and a code of 0
 * marks success; only then are the audit state and the refusal reason taken from data. A failed
 * request gives a model flagged unsuccessful, with nothing else set.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MainMeModel;

import org.apache.http.Header;

/**
 * Reads the doctor's audit state (authentication) and the reviewer's refusal reason of the reply.
 */
public class AuditStatusProcess extends Process {

	public AuditStatusProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		MainMeModel model = new MainMeModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// Success depends on the body's code alone, not on statusCode.
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			model.authentication = data.getIntValue("authentication");
			model.refuseReasion = data.getString("refuseReason");
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		MainMeModel model = new MainMeModel();
		model.isSuccess = false;
		return model;
	}
}
