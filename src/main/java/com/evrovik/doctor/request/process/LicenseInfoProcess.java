/*
 * Maps a licence reply into a PhysicianLincenseInfoModel. onSuccess parses the body text with
 * fastjson, and onFailure builds a new model marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.PhysicianLincenseInfoModel;

import org.apache.http.Header;

/**
 * Reads the licence state (isVerify) and the pictures (fileName, comma separated) of the reply's data.
 */
public class LicenseInfoProcess extends Process {

	public LicenseInfoProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		PhysicianLincenseInfoModel model = new PhysicianLincenseInfoModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// Only code 0 counts as success, and getIntValue gives 0 when the code field is missing,
		// so a reply without one also passes.
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// getIntValue gives 0 when isVerify is absent, so a missing state cannot be told from
			// a state of 0.
			model.setIsVerify(data.getIntValue("isVerify"));
			model.setFileName(data.getString("fileName"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		PhysicianLincenseInfoModel model = new PhysicianLincenseInfoModel();
		model.isSuccess = false;
		return model;
	}
}
