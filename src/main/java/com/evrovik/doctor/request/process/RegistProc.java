/*
 * Reads a registration response into a RegistModel: code and message from the top level, and the
 * new userId from data. A failed request returns an empty model with isSuccess false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RegistModel;

import org.apache.http.Header;

public class RegistProc extends Process {

	public RegistProc(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		RegistModel model = new RegistModel();
        model.isSuccess = true;
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {

			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			JSONObject data = jo.getJSONObject("data");
			if (data != null) {
				// userId stays null when data lacks the key, so isSuccess alone does not mean an
				// id was issued.
				model.userId = data.getString("userId");
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		RegistModel model = new RegistModel();
		model.isSuccess = false;
		return model;
	}

}
