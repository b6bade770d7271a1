/*
 * Turns a class info reply into a ClassInfoModel. Code 0 marks success, and then the whole data
 * object is bound to a ClassInfo by fastjson's field matching. A failure gives an unsuccessful
 * model.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.ClassInfo;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.ClassInfoModel;

import org.apache.http.Header;

/**
 * Reads what a class was opened with (data) into a ClassInfoModel.
 */
public class ClassInfoProcess extends Process {

	public ClassInfoProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		ClassInfoModel model = new ClassInfoModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// Binding goes by name, so a data key with no matching ClassInfo property is dropped,
			// and an absent key leaves that property at its default.
			model.classInfo = data.toJavaObject(ClassInfo.class);
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ClassInfoModel model = new ClassInfoModel();
		model.isSuccess = false;
		return model;
	}
}
