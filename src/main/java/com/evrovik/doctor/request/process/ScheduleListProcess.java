/*
 * Turns a schedule list reply into a ScheduleModel, with one Schedule per row of data.list
 * appended to model.schedules in reply order. Rows are read only when code is 0 and the list
 * exists, and onFailure returns a new model marked failed.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.Schedule;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.ScheduleModel;

import org.apache.http.Header;

/**
 * Reads one page of the doctor's schedules (the reply's data.list) into a ScheduleModel, as a
 * remote result.
 */
public class ScheduleListProcess extends Process {

	public ScheduleListProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		ScheduleModel model = new ScheduleModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		model.isSuccess = model.code == 0;
		JSONObject data = jo.getJSONObject("data");
		// The list is fetched behind a null guard, so one later test covers a missing data object
		// and a missing list alike.
		JSONArray list = data == null ? null : data.getJSONArray("list");
		if (model.isSuccess && list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = list.getJSONObject(i);
				Schedule schedule = new Schedule();
				// All ten fields are copied as text, including the times, so the model receives
				// them in the reply's own format.
				schedule.setId(row.getString("id"));
				schedule.setPresourceid(row.getString("presourceid"));
				schedule.setTitle(row.getString("title"));
				schedule.setNote(row.getString("note"));
				schedule.setCreattimes(row.getString("createtimes"));
				schedule.setRemindtimes(row.getString("remindtimes"));
				schedule.setRemindme(row.getString("remindme"));
				schedule.setRemindpatient(row.getString("remindpatient"));
				schedule.setPusercode(row.getString("pusercode"));
				// patient is also read with getString, so a nested patient object would reach the
				// model as its JSON text.
				schedule.setPatient(row.getString("patient"));
				model.schedules.add(schedule);
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ScheduleModel model = new ScheduleModel();
		model.isSuccess = false;
		return model;
	}
}
