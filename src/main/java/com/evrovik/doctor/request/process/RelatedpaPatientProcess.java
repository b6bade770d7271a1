/*
 * Turns a related-patient list response into a RelatedPatientModel. onSuccess parses the JSON body
 * and copies the code, the message, an optional count and each entry of data.list into a
 * NewPatient. onFailure returns an empty model flagged unsuccessful. The pull type and index given
 * to the constructor are stored on the instance.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RelatedPatientModel;

import org.apache.http.Header;

public class RelatedpaPatientProcess extends Process {

	private String pullType;
	private CircleAskAnswerService circleAskAnswerService;
	private int index;
	private Context mContext;
	public RelatedpaPatientProcess(Context mContext, String pullType, int index) {
		super(mContext);
		this.mContext = mContext;
		this.pullType = pullType;
		this.index = index;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		RelatedPatientModel model =new RelatedPatientModel();
		// The model is marked successful whenever this callback runs, even when the body does not
		// parse or lacks data, so callers must also look at code.
		model.isSuccess =true;
		if(pullType.equals("down")) {
		}
		// When parsing yields null, the model is returned with only isSuccess set, and code and
		// msg keep their defaults.
		JSONObject root = JSONObject.parseObject(responseString);
		if(root!=null) {
			model.code = root.getIntValue("code");
			model.msg = root.getString( "msg");
			JSONObject data = root.getJSONObject("data");
			if(data!=null) {
				// counts is optional; when it is absent, count keeps the model's default.
				if(data.containsKey("counts")) {
					model.count=data.getIntValue("counts");
				}
				
				if(data.containsKey("list")) {
					JSONArray arr = data.getJSONArray("list");
					// Each list element becomes one NewPatient, appended in server order. Area,
					// disease, image URL, name and user id are always set, possibly to null. The
					// guarded keys are copied only when present, so absent ones keep NewPatient's
					// defaults.
					for(int i=0; i<arr.size(); i++) {
						JSONObject patientJson = arr.getJSONObject(i);
						NewPatient patient  = new NewPatient();
						patient.setArea(patientJson.getString("area"));
						if(patientJson.containsKey("connectstate"))
							patient.setConnectstate(patientJson.getInteger( "connectstate"));
						patient.setDisease(patientJson.getString("disease"));
						patient.setPatientfaceimageurl(patientJson.getString("patientfaceimageurl"));
						patient.setPatientname(patientJson.getString("patientname"));
						patient.setPatientuserid(patientJson.getString("patientuserid"));
						if(patientJson.containsKey("phone"))
							patient.setPhone(patientJson.getString( "phone"));
						if(patientJson.containsKey("sex"))
							patient.setSex(patientJson.getString( "sex"));
						if(patientJson.containsKey("remarks"))
							patient.setRemarks(patientJson.getString( "remarks"));
						if(patientJson.containsKey("age"))
							patient.setAge(patientJson.getInteger( "age"));
						if(patientJson.containsKey("patientgroup"))
							patient.setPatientgroup(patientJson.getString("patientgroup"));
						if(patientJson.containsKey("relationid"))
							patient.setRelationid(patientJson.getLong("relationid"));
						if(patientJson.containsKey("isingroup"))
							patient.setIsingroup(patientJson.getBoolean("isingroup"));
						
						model.patients.add(patient);
					}
				}
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		RelatedPatientModel model =new RelatedPatientModel();
		model.isSuccess =false;
		return model;
	}

}
