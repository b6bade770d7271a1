package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.HomeArticlesProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * Loads one page of the education list of one type (0 articles, 4 breath classes) for the home
 * page; the params give the page "index". The reply is posted as a HomeMainArticlesModel or a
 * HomeBreathClassModel.
 */
public class ArticleTask extends ApiTask {

	private final HashMap<String, Object> params;
	private final int limit;
	private final int type;

	public ArticleTask(Context context, HashMap<String, Object> params, int limit, int type) {
		super(context);
		this.params = params;
		this.limit = limit;
		this.type = type;
	}

	@Override
	protected IProcess getProcess() {
		return new HomeArticlesProcess(mContext, type);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("start", (Integer) this.params.get("index") * limit);
		params.put("length", limit);
		params.put("type", type);
		httpClient.post(getUrl("edu_article_list"), params, this);
	}
}
