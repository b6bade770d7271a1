/*
 * Parses the doctor's class list reply into a DoctorForumModel. Code 0 marks success, and then the
 * tip and every item of data.list are read.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.DoctorForumItem;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.DoctorForumModel;

import org.apache.http.Header;

/**
 * Reads the doctor's classes (data.list) and the tip shown when there are none into a DoctorForumModel.
 */
public class DoctorForumProcess extends Process {

	public DoctorForumProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		DoctorForumModel model = new DoctorForumModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// The tip is read whether or not a list follows.
			model.tip = data.getString("tip");
			JSONArray list = data.getJSONArray("list");
			// The null check sits in the loop condition, so a missing list ends the loop at once.
			// Each element is bound to DoctorForumItem by field name, and the server's order is
			// kept.
			for (int i = 0; list != null && i < list.size(); i++) {
				model.doctorForumItems.add(list.getObject(i, DoctorForumItem.class));
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		DoctorForumModel model = new DoctorForumModel();
		model.isSuccess = false;
		return model;
	}
}
