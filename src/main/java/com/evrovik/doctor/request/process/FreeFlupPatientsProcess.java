/*
 * Parses one page of free follow-up patients into a FreeFlupPatientsModel. For code 0 it takes the
 * count and binds each data.list element to a PatientDetail by field name.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.PatientDetail;
import com.evrovik.doctor.mode.FreeFlupPatientsModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads a page of free follow-up patients (data.list, total in data.count) into a
 * FreeFlupPatientsModel.
 */
public class FreeFlupPatientsProcess extends Process {

	public FreeFlupPatientsProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		FreeFlupPatientsModel model = new FreeFlupPatientsModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// count is the server's figure, read separately from the rows, so it need not equal
			// the number of patients added. An absent count reads as 0.
			model.count = data.getIntValue("count");
			JSONArray list = data.getJSONArray("list");
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					model.patients.add(list.getJSONObject(i).toJavaObject(PatientDetail.class));
				}
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failure gives a model flagged unsuccessful, with count left unread.
		FreeFlupPatientsModel model = new FreeFlupPatientsModel();
		model.isSuccess = false;
		return model;
	}
}
