/*
 * Parses one page of paid questions into a PutQuestionListModel. The answer type and three totals
 * come from data, then fastjson binds the rows to PutQuestionListItem. Nothing in data is read
 * unless code is 0, and onFailure returns a new model marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.PutQuestionListItem;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.PutQuestionListModel;

import org.apache.http.Header;

/**
 * Reads one page of paid questions, with the waiting and answered totals, into a
 * PutQuestionListModel.
 */
public class PutQuestionListProcess extends Process {

	public PutQuestionListProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		PutQuestionListModel model = new PutQuestionListModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		if (model.isSuccess && data != null) {
			// Each of these numbers is read with getIntValue, so a missing total shows as 0.
			model.setAnswerType(data.getIntValue("answertype"));
			model.setCounts(data.getIntValue("counts"));
			model.setWaitAnswerCount(data.getIntValue("waitcount"));
			model.setAnsweredCount(data.getIntValue("answeredcount"));
			// The list is fetched as JSON text and parsed again, so each row's fields are matched
			// to PutQuestionListItem by fastjson's bean mapping.
			model.setList(JSON.parseArray(data.getString("list"), PutQuestionListItem.class));
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		PutQuestionListModel model = new PutQuestionListModel();
		model.isSuccess = false;
		return model;
	}
}
