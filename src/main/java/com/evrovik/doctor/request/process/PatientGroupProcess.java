/*
 * Turns a patient-group list response into a PatientGroupModel. onSuccess parses the JSON body,
 * copies the code, message and optional total count, then builds one PatientGroup per element of
 * data.list. onFailure returns an empty model with isSuccess false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.PatientGroupModel;

import org.apache.http.Header;

public class PatientGroupProcess extends Process {

	private String pullType;
	private CircleAskAnswerService circleAskAnswerService;
	private int index;

	public PatientGroupProcess(Context mContext, String pullType, int index) {
		super(mContext);
		this.pullType = pullType;
		this.index = index;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		PatientGroupModel model = new PatientGroupModel();
		model.isSuccess = true;
		if (pullType.equals("down")) {
		}
		// parseObject yields null for a null or empty body; the model then goes back with
		// isSuccess true but no code, message or groups.
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {

			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			JSONObject datajo = jo.getJSONObject("data");
			if (datajo != null) {
				// counts is copied only when the key is present, so a missing key leaves the
				// model's default count in place.
				if (datajo.containsKey("counts")) {
					model.count = datajo.getIntValue("counts");
				}
				if (datajo.containsKey("list")) {

					JSONArray data = datajo.getJSONArray("list");
					for (int i = 0; i < data.size(); i++) {
						JSONObject j = data.getJSONObject(i);
						PatientGroup group = new PatientGroup();

						group.setGroupName(j.getString("groupname"));

						// getLongValue and getIntValue give 0 for a missing key, so a group
						// without groupid or humancount is still added with id 0 and 0 people; a
						// missing groupname stays null.
						group.setGroupId(j.getLongValue("groupid"));

						group.setPeopleNum(j.getIntValue("humancount"));
						model.patientGroups.add(group);
					}
				}
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		PatientGroupModel model = new PatientGroupModel();
		model.isSuccess = false;
		return model;
	}

}
