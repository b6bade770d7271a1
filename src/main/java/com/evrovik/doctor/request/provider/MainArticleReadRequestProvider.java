/*
 * Builds a MainArticleReadRequest for one article id taken from a parameter map under ARTICLE_ID.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MainArticleReadRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MainArticleReadRequestProvider extends RequestProvider {

	
	public static final String ARTICLE_ID = "articleId";
	
	public MainArticleReadRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// The id must be a Long; an Integer here makes the cast throw.
		Request r = new MainArticleReadRequest(mContext, (Long)params.get(ARTICLE_ID));
		return r;
	}

}
