/*
 * Parses an evaluation list reply into a DoctorEvaluateModel. Code 0 marks success, and then each
 * row of data.list becomes a DoctorEvaluate appended to evaluates in the server's order.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.DoctorEvaluate;
import com.evrovik.doctor.mode.DoctorEvaluateModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the evaluations of the reply's data.list into a DoctorEvaluateModel.
 */
public class EvaluateProcess extends Process {

	public EvaluateProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		DoctorEvaluateModel model = new DoctorEvaluateModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		// The list is looked up even on failure but used only when code is 0. A missing data
		// object or list gives a success model with no evaluations.
		JSONArray list = data == null ? null : data.getJSONArray("list");
		if (model.isSuccess && list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = list.getJSONObject(i);
				DoctorEvaluate evaluate = new DoctorEvaluate();
				// Fields are copied one by one as strings, so a key absent from a row leaves that
				// field null.
				evaluate.setPatientname(row.getString("patientname"));
				evaluate.setPatienthead(row.getString("patienthead"));
				evaluate.setNickname(row.getString("nickname"));
				evaluate.setService(row.getString("service"));
				evaluate.setEvaluate(row.getString("evaluate"));
				model.evaluates.add(evaluate);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		DoctorEvaluateModel model = new DoctorEvaluateModel();
		model.isSuccess = false;
		return model;
	}
}
