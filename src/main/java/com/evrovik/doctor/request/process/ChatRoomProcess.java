/*
 * Parses a chat room status reply into a ChatRoomModel. The body's code sets success, and msg is
 * kept either way. The room's state, head count and start time are read only for code 0 with a
 * data object.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.ChatRoomModel;

import org.apache.http.Header;

/**
 * Reads a class chat room's state, sign-up count and start time into a ChatRoomModel.
 */
public class ChatRoomProcess extends Process {

	public ChatRoomProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		ChatRoomModel model = new ChatRoomModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			model.state = data.getString("state");
			// A missing peoplecount reads as 0 through getIntValue; getLong, by contrast, yields
			// null for an absent starttime.
			model.peoplecount = data.getIntValue("peoplecount");
			model.starttime = data.getLong("starttime");
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ChatRoomModel model = new ChatRoomModel();
		model.isSuccess = false;
		return model;
	}
}
