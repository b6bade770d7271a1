/*
 * Turns a stop-visit reply into a StopVisitModel, with one StopVisit per row of data.list appended
 * to model.list in reply order. Rows are read only when code is 0 and the list is present, and
 * onFailure returns a new model marked failed.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.StopVisit;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.StopVisitModel;

import org.apache.http.Header;

/**
 * Reads the stop-visit notices of the reply's data.list into a StopVisitModel.
 */
public class StopVisitListProcess extends Process {

	public StopVisitListProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		StopVisitModel model = new StopVisitModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		// A missing data object and a missing list both end up as null here, so one test below
		// covers both.
		JSONArray list = data == null ? null : data.getJSONArray("list");
		if (model.isSuccess && list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = list.getJSONObject(i);
				StopVisit stopVisit = new StopVisit();
				// The start and end times are longs and become 0 when absent; the reason is text,
				// or null when absent.
				stopVisit.setStarttime(row.getLongValue("starttime"));
				stopVisit.setEndtime(row.getLongValue("endtime"));
				stopVisit.setReason(row.getString("reason"));
				model.list.add(stopVisit);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StopVisitModel model = new StopVisitModel();
		model.isSuccess = false;
		return model;
	}
}
