/*
 * Posts only the common parameters from getRequestParams to ask_answer_settings and leaves the
 * parsing to AskAndAnswerProcess; the context is the only input needed to build it.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.AskAndAnswerProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's ask-and-answer settings; the reply is posted as an AskAndAnswerModel.
 */
public class AskStatusRequest extends ApiTask {

	public AskStatusRequest(Context context) {
		super(context);
	}

	@Override
	protected IProcess getProcess() {
		return new AskAndAnswerProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post(getUrl("ask_answer_settings"), params, this);
	}
}
