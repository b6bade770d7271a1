/*
 * Sends one article id to the server under the parameter name cmsid, posting it to the URL looked
 * up by the key main_article_read_url with this object as the response handler.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

public class MainArticleReadRequest extends Request{

	private long articleId;

	public MainArticleReadRequest(Context mContext,long articleId){
		super(mContext);
		this.articleId = articleId;
	}

	@Override
	protected IProcess getProcess() {
		return null;
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("cmsid",articleId);
		httpClient.post( getUrl("main_article_read_url"), params, this);
	}

}
