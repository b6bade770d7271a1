/*
 * Holds the model from construction and reads it only in doRequest, so the open flag it has at
 * send time is what goes out; getProcess gives ResultProcess as the reader of the reply.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.SaveOnlineConsultModel;
import com.evrovik.doctor.mode.AskAndAnswerModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.loopj.android.http.RequestParams;

/**
 * Opens or closes the doctor's ask-and-answer service; the reply is posted as a
 * SaveOnlineConsultModel.
 */
public class SaveAskAndAnswerRequest extends ApiTask {

	private AskAndAnswerModel model;

	public SaveAskAndAnswerRequest(Context context, AskAndAnswerModel model) {
		super(context);
		this.model = model;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, SaveOnlineConsultModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// The boolean is sent as 1 for open and 0 for closed, and it is the only field of the
		// model put in the request.
		params.put("isopen", model.isOpen() ? 1 : 0);
		httpClient.post(getUrl("ask_answer_save"), params, this);
	}
}
