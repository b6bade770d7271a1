package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.SaveHomeSetingMode;
import com.evrovik.doctor.util.PUtil;

import org.apache.http.Header;

/**
 * Turns the reply of a home page settings save into a SaveHomeSetingMode (success is code 0) and,
 * on success, keeps the saved values in the preferences the settings screen starts from.
 */
public class HomeSettingSaveProcess extends Process {

	private String open;
	private String verify;

	public HomeSettingSaveProcess(Context mContext, String open, String verify) {
		super(mContext);
		this.open = open;
		this.verify = verify;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		SaveHomeSetingMode model = new SaveHomeSetingMode();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		if (model.isSuccess) {
			PUtil preferences = PUtil.getInstance(mContext);
			preferences.saveString("OPEN", open);
			preferences.saveString("VEIFY", verify);
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		SaveHomeSetingMode model = new SaveHomeSetingMode();
		model.isSuccess = false;
		return model;
	}
}
