/*
 * Joins the ids into one string at construction; doRequest sends that string as the only added
 * parameter, and ResultProcess reads the reply.
 */
package com.evrovik.doctor.task;

import android.content.Context;
import android.text.TextUtils;

import com.evrovik.doctor.mode.DeleteScheduleModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Deletes schedules by their resource ids, sent comma-separated; the outcome is posted as a
 * DeleteScheduleModel.
 */
public class ScheduleDelteSubmitTask extends ApiTask {

	private String ids;

	public ScheduleDelteSubmitTask(Context context, String ids) {
		super(context);
		this.ids = ids;
	}

	public ScheduleDelteSubmitTask(Context context, List<String> ids) {
		// TextUtils.join puts commas only between items, so ["12", "15"] gives "12,15" and a
		// single id gives just that id.
		this(context, TextUtils.join(",", ids));
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, DeleteScheduleModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("ids", ids);
		httpClient.post(getUrl("schedule_delete"), params, this);
	}
}
