package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PutQuestionListProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Loads the paid question a message names (its cmsid) for the given doctor, by answer type and
 * page; the reply is posted as a PutQuestionListModel.
 */
public class PutQuestionListRequest extends ApiTask {

	private long cmsId;
	private String userId;
	private int answerType;
	private int pageIndex;

	public PutQuestionListRequest(Context context, long cmsId, String userId, int answerType, int pageIndex) {
		super(context);
		this.cmsId = cmsId;
		this.userId = userId;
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
		params.put("userId", userId);
		params.put("cmsid", cmsId);
		params.put("answertype", answerType);
		params.put("start", pageIndex * AnswerListRequest.PAGE_SIZE);
		params.put("limit", AnswerListRequest.PAGE_SIZE);
		httpClient.post(getUrl("paid_question_list"), params, this);
	}
}
