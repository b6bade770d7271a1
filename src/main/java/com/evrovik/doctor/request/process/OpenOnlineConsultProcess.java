/*
 * Copies the online consult settings from a reply into an OpenOnlineConsultModel when the code is
 * 0 and data is present. onFailure returns a new model marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.OpenOnlineConsultModel;

import org.apache.http.Header;

/**
 * Reads the doctor's online consult settings from the reply's data into an OpenOnlineConsultModel.
 */
public class OpenOnlineConsultProcess extends Process {

	public OpenOnlineConsultProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		OpenOnlineConsultModel model = new OpenOnlineConsultModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		// Code 0 is the only success value; for any other code the settings stay unset.
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// Every field is read with getString, so numeric values such as the price and service
			// length reach the model as text, and absent keys reach it as null.
			model.setIsopen(data.getString("isopen"));
			model.setAskbanner(data.getString("askbanner"));
			model.setAskbannerlink(data.getString("askbannerlink"));
			model.setServicelength(data.getString("servicelength"));
			model.setServiceprice(data.getString("serviceprice"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		OpenOnlineConsultModel model = new OpenOnlineConsultModel();
		model.isSuccess = false;
		return model;
	}
}
