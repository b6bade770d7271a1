/*
 * Parses one income order reply into a SaleDetailsModel. It reads the order id, binds the patient
 * object to NewPatient, and binds the steps to SaleDetailItem and appends them to model.list.
 * Nothing is read unless code is 0 and data is present, and onFailure returns a new model marked
 * failed.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.SaleDetailItem;
import com.evrovik.doctor.mode.SaleDetailsModel;

import org.apache.http.Header;

/**
 * Reads one income order from the reply's data into a SaleDetailsModel: its id, its patient and
 * its steps.
 */
public class SaleDetailsProcess extends Process {

	public SaleDetailsProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		SaleDetailsModel model = new SaleDetailsModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// getLongValue leaves orderId at 0 when the key is absent.
			model.orderId = data.getLongValue("orderId");
			JSONObject patient = data.getJSONObject("patient");
			if (patient != null) {
				// The patient object is written back to JSON text and parsed again, so fastjson
				// binds it to NewPatient by field name; a missing patient leaves model.patient
				// unset.
				model.patient = JSON.parseObject(patient.toJSONString(), NewPatient.class);
			}
			JSONArray list = data.getJSONArray("list");
			if (list != null) {
				model.list.addAll(JSON.parseArray(list.toJSONString(), SaleDetailItem.class));
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		SaleDetailsModel model = new SaleDetailsModel();
		model.isSuccess = false;
		return model;
	}
}
