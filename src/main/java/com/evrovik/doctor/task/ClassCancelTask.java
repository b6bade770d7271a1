/*
 * Sends the forum id as a decimal string to class_cancel along with the common parameters, and has
 * ResultProcess parse the reply into a CancleClassModel.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.CancleClassModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.loopj.android.http.RequestParams;

/**
 * Cancels one of the doctor's classes; the reply is posted as a CancleClassModel.
 */
public class ClassCancelTask extends ApiTask {

	/**
	 * Set once in the constructor and sent as is; nothing rules out a zero or negative id.
	 */
	private final long forumId;

	public ClassCancelTask(Context context, long forumId) {
		super(context);
		this.forumId = forumId;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, CancleClassModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("forumid", String.valueOf(forumId));
		httpClient.post(getUrl("class_cancel"), params, this);
	}
}
