package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.ClassInfoProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads what a class was opened with (theme, introduction, place, time, charge, limit); the reply
 * is posted as a ClassInfoModel.
 */
public class PlaceListTask extends ApiTask {

	private final long forumId;

	public PlaceListTask(Context context, long forumId) {
		super(context);
		this.forumId = forumId;
	}

	@Override
	protected IProcess getProcess() {
		return new ClassInfoProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("forumid", String.valueOf(forumId));
		httpClient.post(getUrl("class_info"), params, this);
	}
}
