/*
 * Parses a patient-group search response into a PatientGroupSearchModel, following the same shape
 * as the plain group list. onSuccess reads the code and message, an optional counts total and one
 * PatientGroup per entry of data.list. onFailure returns an empty PatientGroupModel with isSuccess
 * false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.PatientGroupModel;
import com.evrovik.doctor.mode.PatientGroupSearchModel;

import org.apache.http.Header;

public class PatientGroupSearchProcess extends Process {

	private String pullType;
	private CircleAskAnswerService circleAskAnswerService;
	private int index;

	public PatientGroupSearchProcess(Context mContext, String pullType, int index) {
		super(mContext);
		this.pullType = pullType;
		this.index = index;
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		PatientGroupSearchModel model = new PatientGroupSearchModel();
		model.isSuccess = true;
		if (pullType.equals("down")) {
		}
		// A null or empty body gives a null object here, leaving a model with isSuccess true and
		// an empty group list.
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {

			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			JSONObject datajo = jo.getJSONObject("data");
			if (datajo != null) {
				// The count is set only when counts exists, so callers cannot tell a missing total
				// from the model's default.
				if (datajo.containsKey("counts")) {
					model.count = datajo.getIntValue("counts");
				}
				if (datajo.containsKey("list")) {

					JSONArray data = datajo.getJSONArray("list");
					for (int i = 0; i < data.size(); i++) {
						JSONObject j = data.getJSONObject(i);
						PatientGroup group = new PatientGroup();

						group.setGroupName(j.getString("groupname"));

						// Missing groupid or humancount become 0 through the *Value getters, while
						// a missing groupname is stored as null.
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
