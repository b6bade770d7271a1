/*
 * Maps a patient list response onto a PatientManagerModel of NewPatient entries. onSuccess reads
 * the code, message and optional counts, then builds one patient per element of data.list.
 * onFailure returns an empty model with isSuccess false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.PatientManagerModel;

import org.apache.http.Header;

public class PatientManagerProcess extends Process {

	private String pullType;
	private CircleAskAnswerService circleAskAnswerService;
	private int index;
	/**
	 * Second copy of the context that hides Process.mContext; both hold the same reference set in
	 * the constructor.
	 */
	private Context mContext;

	public PatientManagerProcess(Context mContext, String pullType, int index) {
		super(mContext);
		this.mContext = mContext;
		this.pullType = pullType;
		this.index = index;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		PatientManagerModel model = new PatientManagerModel();
		model.isSuccess = true;
		if (pullType.equals("down")) {
		}
		// A null or empty response yields null here, so the model keeps isSuccess true with no
		// patients.
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {

			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			JSONObject datajo = jo.getJSONObject("data");
			if (datajo != null) {
				if (datajo.containsKey("counts")) {
					model.count = datajo.getIntValue("counts");
				}
				if (datajo.containsKey("list")) {

					JSONArray data = datajo.getJSONArray("list");
					for (int i = 0; i < data.size(); i++) {
						JSONObject j = data.getJSONObject(i);
						NewPatient a = new NewPatient(); 
						
						// area, disease, face image url, name and user id are set on every
						// patient, and are null when the server omits them.
						a.setArea(j.getString("area"));
						
						// Optional fields are set only when their key was sent, so the entity
						// keeps its own defaults for absent ones rather than receiving a null from
						// getInteger, getLong or getBoolean.
						if(j.containsKey("connectstate")){
							
							a.setConnectstate(j.getInteger("connectstate"));
						}
						a.setDisease(j.getString("disease"));
						a.setPatientfaceimageurl(j.getString("patientfaceimageurl"));
						a.setPatientname(j.getString("patientname"));
						a.setPatientuserid(j.getString("patientuserid"));
						if(j.containsKey("phone")){
							
							a.setPhone(j.getString("phone"));
						}
						if(j.containsKey("sex")){
							a.setSex(j.getString("sex"));
						}
						if(j.containsKey("remarks")){
							a.setRemarks(j.getString("remarks"));
						}
						if(j.containsKey("age")){
							a.setAge(j.getInteger("age"));
						}
						if(j.containsKey("patientgroup")){
							a.setPatientgroup(j.getString("patientgroup"));
						}
						if(j.containsKey("relationid")){
							a.setRelationid(j.getLong("relationid"));
						}
						if(j.containsKey("isingroup")){
							a.setIsingroup(j.getBoolean("isingroup"));
						}
						// Patients are appended in server order, one per list element, with no
						// de-duplication.
						model.patients.add(a);
					}
				}
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		PatientManagerModel model = new PatientManagerModel();
		model.isSuccess = false;
		return model;
	}

}
