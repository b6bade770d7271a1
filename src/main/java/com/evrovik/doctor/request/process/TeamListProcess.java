/*
 * Turns a team list reply into a ContactGroupModel. fastjson binds each row of data.list to
 * ContactGroup, and all of them are appended to model.contactGroups. onFailure returns a new model
 * marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.ContactGroup;
import com.evrovik.doctor.mode.ContactGroupModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads the reply's data.list of teams (groupid, groupname, membernum) into a ContactGroupModel.
 */
public class TeamListProcess extends Process {

	public TeamListProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		ContactGroupModel model = new ContactGroupModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		// getString on the list gives its JSON text, or null when the key is absent. That text is
		// then parsed as ContactGroup rows, so fields are matched by fastjson's bean binding.
		if (model.isSuccess && data != null && data.getString("list") != null) {
			model.contactGroups.addAll(JSON.parseArray(data.getString("list"), ContactGroup.class));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ContactGroupModel model = new ContactGroupModel();
		model.isSuccess = false;
		return model;
	}
}
