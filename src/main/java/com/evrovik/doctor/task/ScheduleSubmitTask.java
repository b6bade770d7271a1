package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.AddScheduleModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a schedule (id "0" for a new one) with the fields the caller put in the map; the outcome
 * is posted as an AddScheduleModel.
 */
public class ScheduleSubmitTask extends ApiTask {

	private HashMap<String, Object> fields;

	public ScheduleSubmitTask(Context context, HashMap<String, Object> fields) {
		super(context);
		this.fields = fields;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, AddScheduleModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			params.put(field.getKey(), String.valueOf(field.getValue()));
		}
		httpClient.post(getUrl("schedule_save"), params, this);
	}
}
