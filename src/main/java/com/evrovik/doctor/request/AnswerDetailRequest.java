/*
 * Asks the server's paid_question_detail endpoint for a single paid question.
 * AskAnswerDetailProcess turns the reply into the model that is handed back.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.AskAnswerDetailProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads one paid question with the doctor's answer; the reply is posted as an AskAnswerDetailModel.
 */
public class AnswerDetailRequest extends ApiTask {

	/**
	 * Sent to the server under the key "putQuestionID".
	 */
	private String questionId;

	public AnswerDetailRequest(Context context, String questionId) {
		super(context);
		this.questionId = questionId;
	}

	@Override
	protected IProcess getProcess() {
		return new AskAnswerDetailProcess(mContext);
	}

	@Override
	protected void doRequest() {
		// The question id is added on top of the common parameters that getRequestParams returns.
		RequestParams params = getRequestParams();
		params.put("putQuestionID", questionId);
		httpClient.post(getUrl("paid_question_detail"), params, this);
	}
}
