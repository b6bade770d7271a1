/*
 * Builds a RequestBanndVoiceModel from the mute reply. A code of 0 means success, and only then is
 * a GroupMember made from data's patientId and state. On failure, or when data is absent, info is
 * not set here.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.GroupMember;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RequestBanndVoiceModel;

import org.apache.http.Header;

/**
 * Reads the reply to a mute request (the member it names and the new state) into a RequestBanndVoiceModel.
 */
public class BanndVoiceProcess extends Process {

	public BanndVoiceProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		RequestBanndVoiceModel model = new RequestBanndVoiceModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// The member carries just the two fields the reply gives, and its other fields keep
			// GroupMember's defaults.
			GroupMember info = new GroupMember();
			info.setPatientId(data.getString("patientId"));
			info.setGagState(data.getString("state"));
			model.info = info;
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failed request gives an unsuccessful model with no code or msg read.
		RequestBanndVoiceModel model = new RequestBanndVoiceModel();
		model.isSuccess = false;
		return model;
	}
}
