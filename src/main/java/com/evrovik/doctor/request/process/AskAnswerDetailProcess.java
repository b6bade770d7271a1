/*
 * Turns the reply for one paid question into an AskAnswerDetailModel: onSuccess reads code and
 * msg, and only when code is 0 and data exists copies the question item and the answer fields;
 * onFailure returns a model marked failed with nothing else set.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.PutQuestionListItem;
import com.evrovik.doctor.mode.AskAnswerDetailModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * Reads one paid question and the doctor's answer (text, or a voice recording's address and
 * length) into an AskAnswerDetailModel.
 */
public class AskAnswerDetailProcess extends Process {

	public AskAnswerDetailProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		AskAnswerDetailModel model = new AskAnswerDetailModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// fastjson binds the item object straight to PutQuestionListItem; a missing item
			// leaves it null.
			model.setItem(data.getObject("item", PutQuestionListItem.class));
			model.setIsOutHour(data.getIntValue("isouthour"));
			model.setAnswerContent(data.getString("answercontent"));
			model.setAnswerContentType(data.getString("answercontenttype"));
			model.setAudioAddress(data.getString("audioaddress"));
			// recordseconds reads as 0 when absent, as isouthour does.
			model.setRecordSeconds(data.getIntValue("recordseconds"));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		AskAnswerDetailModel model = new AskAnswerDetailModel();
		model.isSuccess = false;
		return model;
	}
}
