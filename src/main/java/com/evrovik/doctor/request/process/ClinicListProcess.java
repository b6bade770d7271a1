/*
 * Parses a clinic list reply into a ClinicModel, appending one Clinic per row of data.list when
 * code is 0.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.Clinic;
import com.evrovik.doctor.mode.ClinicModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the doctor's clinics (the reply's data.list) into a ClinicModel.
 */
public class ClinicListProcess extends Process {

	public ClinicListProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		ClinicModel model = new ClinicModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		// A missing data object or list gives a success model with no clinics rather than an
		// error.
		JSONArray list = data == null ? null : data.getJSONArray("list");
		if (model.isSuccess && list != null) {
			// Each row is copied field by field, and row order is kept. A key absent from a row
			// leaves that Clinic field null.
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = list.getJSONObject(i);
				Clinic clinic = new Clinic();
				clinic.setClinicid(row.getString("clinicid"));
				clinic.setName(row.getString("name"));
				clinic.setPlace(row.getString("place"));
				clinic.setPrice(row.getString("price"));
				clinic.setTime(row.getString("time"));
				model.clinics.add(clinic);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failure gives a model flagged unsuccessful, with nothing else read.
		ClinicModel model = new ClinicModel();
		model.isSuccess = false;
		return model;
	}
}
