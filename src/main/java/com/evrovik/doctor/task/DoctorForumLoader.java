/*
 * Sends just the common request parameters, built inline, to doctor_forum_list and leaves the
 * parsing of the reply to DoctorForumProcess; the only input is the context passed to ApiTask.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.DoctorForumProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's classes; the reply is posted as a DoctorForumModel.
 */
public class DoctorForumLoader extends ApiTask {

	public DoctorForumLoader(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new DoctorForumProcess(mContext);
	}

	@Override
	protected void doRequest() {
		httpClient.post(getUrl("doctor_forum_list"), getRequestParams(), this);
	}
}
