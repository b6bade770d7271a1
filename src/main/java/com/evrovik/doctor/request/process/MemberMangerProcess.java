/*
 * Turns a chat room member reply into a MemberMangerModel: the mute-all flag, plus one GroupMember
 * per row of data.list appended to model.members in reply order. onFailure returns a new model
 * marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.GroupMember;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MemberMangerModel;

import org.apache.http.Header;

/**
 * Reads a chat room's members (data.list) and whether all of it is muted into a MemberMangerModel.
 */
public class MemberMangerProcess extends Process {

	public MemberMangerProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		MemberMangerModel model = new MemberMangerModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// getBooleanValue gives false when isallgag is missing.
			model.isAllGag = data.getBooleanValue("isallgag");
			JSONArray list = data.getJSONArray("list");
			// The null check in the loop condition means a reply without a list yields a model
			// with only the flag set.
			for (int i = 0; list != null && i < list.size(); i++) {
				JSONObject m = list.getJSONObject(i);
				GroupMember member = new GroupMember();
				member.setUserId(m.getString("userId"));
				member.setName(m.getString("name"));
				// The mute state is kept as the raw state text, and manager defaults to false when
				// absent.
				member.setGagState(m.getString("state"));
				member.setManager(m.getBooleanValue("manager"));
				model.members.add(member);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		MemberMangerModel model = new MemberMangerModel();
		model.isSuccess = false;
		return model;
	}
}
