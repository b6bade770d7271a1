/*
 * Refuses one paid question by posting its id; ResultProcess reads the generic result into a
 * RefuseAnswerModel, and the task passes itself as the response handler.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.RefuseAnswerModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Refuses a paid question still waiting for an answer; the reply is posted as a RefuseAnswerModel.
 */
public class RefuseAnswerRequest extends ApiTask {

	private String questionId;

	public RefuseAnswerRequest(Context context, String questionId) {
		super(context);
		this.questionId = questionId;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, RefuseAnswerModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// The server key is putQuestionID with this exact casing; the id is sent as the string
		// given to the constructor.
		params.put("putQuestionID", questionId);
		httpClient.post(getUrl("paid_question_refuse"), params, this);
	}
}
