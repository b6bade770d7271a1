/*
 * Reads the free follow-up settings reply into a FreeFlupModel through its setters. Code 0 marks
 * success, and only then are the fields of data copied.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.FreeFlupModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the free follow-up settings from the reply's data into a FreeFlupModel.
 */
public class FreeFlupProcess extends Process {

	public FreeFlupProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		FreeFlupModel model = new FreeFlupModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// Every value, switches and amounts included, is kept as a string exactly as sent. An
			// absent key sets null, and no value is checked or converted here.
			model.setIsopen(data.getString("isopen"));
			model.setFreestatus(data.getString("freestatus"));
			model.setFreevalue(data.getString("freevalue"));
			model.setFollowupurl(data.getString("followupurl"));
			model.setDaylimitbannerurl(data.getString("daylimitbannerurl"));
			model.setDaylimitdetailbannerurl(data.getString("daylimitdetailbannerurl"));
			// The keys daylimitserviceist and numlimitserviceist are matched as spelled, so a key
			// spelled any other way reads as null.
			model.setDaylimitserviceist(data.getString("daylimitserviceist"));
			model.setNumlimitbannerurl(data.getString("numlimitbannerurl"));
			model.setNumlimitdetailbannerurl(data.getString("numlimitdetailbannerurl"));
			model.setNumlimitserviceist(data.getString("numlimitserviceist"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failed request returns only isSuccess false.
		FreeFlupModel model = new FreeFlupModel();
		model.isSuccess = false;
		return model;
	}
}
