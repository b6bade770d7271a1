package com.evrovik.doctor.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.activity.BreathClassActivity;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MainArticlesModel;
import com.evrovik.doctor.request.MainArticleRequest;
import com.evrovik.doctor.request.process.EduArticleProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MainArticleProcess;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Loads one page of ten articles from the server, the same request as the main home page's
 * article list: "down" replaces the cached articles, any other direction adds to them; the reply
 * is posted as a MainArticlesModel.
 */
public class ArticleLoader extends MainArticleRequest {

	private int pageIndex;
	private String loadDirection;

	public ArticleLoader(Context context, int pageIndex, String loadDirection) {
		super(context, pageIndex * 10 + 1, loadDirection);
		this.pageIndex = pageIndex;
		this.loadDirection = loadDirection;
	}

	/**
	 * On the breath-class screen the page is of breath classes (type 4), posted as a
	 * BreathClassModel; else the articles come with their carousel (the reply's banner) in urls.
	 */
	@Override
	protected IProcess getProcess() {
		if (mContext instanceof BreathClassActivity) {
			return new EduArticleProcess(mContext);
		}
		return new MainArticleProcess(mContext, pageIndex * 10 + 1, loadDirection) {
			@Override
			public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
				MainArticlesModel model = (MainArticlesModel) super.onSuccess(statusCode, headers, responseString);
				JSONObject jo = JSONObject.parseObject(responseString);
				JSONObject data = jo == null ? null : jo.getJSONObject("data");
				if (data != null) {
					EduArticleProcess.readBanner(data.getJSONArray("banner"), model.urls);
				}
				return model;
			}
		};
	}

	@Override
	protected void doRequest() {
		if (!(mContext instanceof BreathClassActivity)) {
			super.doRequest();
			return;
		}
		RequestParams params = getRequestParams();
		params.put("start", pageIndex * 10);
		params.put("length", 10);
		params.put("type", 4);
		httpClient.post(getUrl("edu_article_list"), params, this);
	}
}
