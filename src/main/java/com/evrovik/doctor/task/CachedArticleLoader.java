/*
 * Overrides execute so that it only calls executeInLocal and leaves doRequest empty, so the page
 * is built by the process's onSuccess from the article cache rather than from a server reply.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MainArticleService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MainArticlesModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.Process;

import org.apache.http.Header;

/**
 * Reads one page of ten articles from the local cache that ArticleLoader fills, without asking
 * the server; the page is posted as a MainArticlesModel.
 */
public class CachedArticleLoader extends ApiTask {

	private int pageIndex;

	public CachedArticleLoader(Context context, int pageIndex, String loadDirection) {
		super(context);
		this.pageIndex = pageIndex;
	}

	@Override
	public void execute() {
		executeInLocal();
	}

	@Override
	protected IProcess getProcess() {
		return new Process(mContext) {
			@Override
			public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
				MainArticleService service = (MainArticleService) DBHelper.getInstance()
						.getDAOService(MainArticleService.class);
				MainArticlesModel model = new MainArticlesModel();
				// Page n starts at row n*10 and takes up to 10 rows; for example, pageIndex 2
				// reads rows 20 to 29, which matches ArticleLoader's ten-per-page layout.
				model.articles.addAll(service.getArticles(pageIndex * 10, 10));
				// The model is marked successful and local however many rows the cache returns, so
				// an empty cache still yields a success with no articles.
				model.isSuccess = true;
				model.isLocal = true;
				return model;
			}

			@Override
			public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				return null;
			}
		};
	}

	@Override
	protected void doRequest() {
	}
}
