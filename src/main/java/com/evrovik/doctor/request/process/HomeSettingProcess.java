/*
 * Reads the home page settings reply. For code 0, the open and verify values go into the model's
 * myHomeSetting and are also written to preferences, so the stored copy follows the server's last
 * answer.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.GetHomeSetingMode;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.util.PUtil;

import org.apache.http.Header;

/**
 * Reads the home page settings into a GetHomeSetingMode and keeps them in the preferences
 * ("OPEN", "VEIFY") that the settings screen shows before the server answers.
 */
public class HomeSettingProcess extends Process {

	public HomeSettingProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		GetHomeSetingMode model = new GetHomeSetingMode();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			model.myHomeSetting.setOpen(data.getString("open"));
			model.myHomeSetting.setVerify(data.getString("verify"));
			PUtil preferences = PUtil.getInstance(mContext);
			// The keys OPEN and VEIFY, spelling included, are the ones HomeSettingSaveProcess
			// writes. Changing one here without the other splits the stored settings.
			preferences.saveString("OPEN", model.myHomeSetting.getOpen());
			preferences.saveString("VEIFY", model.myHomeSetting.getVerify());
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failure writes nothing, so the values stored before stay in place.
		GetHomeSetingMode model = new GetHomeSetingMode();
		model.isSuccess = false;
		return model;
	}
}
