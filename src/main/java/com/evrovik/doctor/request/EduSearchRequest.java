package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.EduSearchProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Searches the education articles and breath classes whose titles hold the keyword; the reply is
 * posted as a BreathClassModel1.
 */
public class EduSearchRequest extends ApiTask {

	private String keyword;

	public EduSearchRequest(Context context, String keyword) {
		super(context);
		this.keyword = keyword;
	}

	@Override
	protected IProcess getProcess() {
		return new EduSearchProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("keyword", keyword);
		params.put("start", 0);
		params.put("length", 50);
		httpClient.post(getUrl("edu_article_list"), params, this);
	}
}
