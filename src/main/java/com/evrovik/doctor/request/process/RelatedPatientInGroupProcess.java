/*
 * Parses the patients related to a group into a RelatedPatientInGroupModel. onSuccess copies the
 * code, message and optional counts, then builds one NewPatient per element of data.list with its
 * required and optional fields. onFailure returns an empty model with isSuccess false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RelatedPatientInGroupModel;

import org.apache.http.Header;

public class RelatedPatientInGroupProcess extends Process {

	private String pullType;
	private CircleAskAnswerService circleAskAnswerService;
	private int index;
	/**
	 * Hides Process.mContext; the constructor stores the same context in both fields.
	 */
	private Context mContext;

	public RelatedPatientInGroupProcess(Context mContext, String pullType, int index) {
		super(mContext);
		this.mContext = mContext;
		this.pullType = pullType;
		this.index = index;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		RelatedPatientInGroupModel model = new RelatedPatientInGroupModel();
		model.isSuccess = true;
		if (pullType.equals("down")) {
		}
		// With a null or empty body the result is null and the model comes back successful but
		// holding no patients.
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {

			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			JSONObject datajo = jo.getJSONObject("data");
			if (datajo != null) {
				if (datajo.containsKey("counts")) {
					// Only copied when counts is sent, so the model default stands otherwise.
					model.count = datajo.getIntValue("counts");
				}
				if (datajo.containsKey("list")) {

					JSONArray data = datajo.getJSONArray("list");
					for (int i = 0; i < data.size(); i++) {
						JSONObject j = data.getJSONObject(i);
						NewPatient a = new NewPatient(); 
						
						// These five fields are always set and hold null when missing from the
						// entry.
						a.setArea(j.getString("area"));
						
						// Each optional key is checked with containsKey first, so absent keys
						// never reach the setters and the entity's own defaults remain.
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
						// One patient per list element, kept in the order the server sent.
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
		RelatedPatientInGroupModel model = new RelatedPatientInGroupModel();
		model.isSuccess = false;
		return model;
	}

}
