package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ScheduleListProcess;
import com.loopj.android.http.RequestParams;

/**
 * Fetches one page of ten of the doctor's schedules from the server, page pageIndex counted from
 * 0; the reply is posted as a ScheduleModel.
 */
public class SyncScheduleTask extends ApiTask {

	private int pageIndex;

	public SyncScheduleTask(Context context, int pageIndex, String loadDirection) {
		super(context);
		// The direction only matters to the caller, which replaces or extends its list.
		this.pageIndex = pageIndex;
	}

	@Override
	protected IProcess getProcess() {
		return new ScheduleListProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("start", pageIndex * 10);
		params.put("length", 10);
		httpClient.post(getUrl("schedule_list"), params, this);
	}
}
