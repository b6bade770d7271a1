/*
 * Extracts the new team's id from a reply into a CreateTeamSuccessModel once code is 0 and data is
 * present. onFailure returns a new model marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CreateTeamSuccessModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the new team's id (data.teamid) into a CreateTeamSuccessModel.
 */
public class TeamCreateProcess extends Process {

	public TeamCreateProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		CreateTeamSuccessModel model = new CreateTeamSuccessModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// teamid is read with getString, so a numeric id reaches the model as its decimal
			// text, and an absent one as null.
			model.setTeamid(data.getString("teamid"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		CreateTeamSuccessModel model = new CreateTeamSuccessModel();
		model.isSuccess = false;
		return model;
	}
}
