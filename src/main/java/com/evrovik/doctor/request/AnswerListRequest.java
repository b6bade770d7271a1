package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PutQuestionListProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads one page (10 rows) of the paid questions put to the doctor, waiting (0) or answered (1);
 * the reply is posted as a PutQuestionListModel.
 */
public class AnswerListRequest extends ApiTask {

	static final int PAGE_SIZE = 10;

	private int answerType;
	private int pageIndex;

	public AnswerListRequest(Context context, int answerType, int pageIndex) {
		super(context);
		this.answerType = answerType;
		this.pageIndex = pageIndex;
	}

	@Override
	protected IProcess getProcess() {
		return new PutQuestionListProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("answertype", answerType);
		params.put("start", pageIndex * PAGE_SIZE);
		params.put("limit", PAGE_SIZE);
		httpClient.post(getUrl("paid_question_list"), params, this);
	}
}
