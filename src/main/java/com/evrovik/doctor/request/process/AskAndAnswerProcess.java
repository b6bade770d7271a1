/*
 * Turns the reply about ask-and-answer settings into an AskAndAnswerModel: onSuccess parses the
 * JSON, sets isSuccess from code, and copies the data fields only on success; onFailure returns a
 * model marked failed.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.AskAndAnswerModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the doctor's ask-and-answer settings from the reply's data into an AskAndAnswerModel.
 */
public class AskAndAnswerProcess extends Process {

	public AskAndAnswerProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		AskAndAnswerModel model = new AskAndAnswerModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// Only code 0 counts as success; a reply with code 3 keeps its msg but leaves all settings
		// at their defaults.
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// getIntValue gives 0 when isopen is absent.
			model.setIsOpen(data.getIntValue("isopen"));
			model.setServerHour(data.getString("serverhour"));
			model.setBannerUrl(data.getString("bannerurl"));
			model.setLinkUrl(data.getString("linkurl"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		AskAndAnswerModel model = new AskAndAnswerModel();
		model.isSuccess = false;
		return model;
	}
}
