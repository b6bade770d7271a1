package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.PatientDeailsModel;

import org.apache.http.Header;

/**
 * Reads one patient's free follow-up state (open, by days or messages, time or messages left) from
 * the reply's data into a PatientDeailsModel of the given type.
 */
public class PatientFreeFlupProcess extends Process {

	private String type;

	public PatientFreeFlupProcess(Context mContext, String type) {
		super(mContext);
		this.type = type;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		PatientDeailsModel model = new PatientDeailsModel();
		model.type = type;
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			model.patient = data.toJavaObject(NewPatient.class);
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		PatientDeailsModel model = new PatientDeailsModel();
		model.type = type;
		model.isSuccess = false;
		return model;
	}
}
