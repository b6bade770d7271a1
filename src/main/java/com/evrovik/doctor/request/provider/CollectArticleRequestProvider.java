/*
 * Builds a CollectArticleRequest and passes it the whole parameter map; COLLECT_DATA_ID is a key
 * name declared for callers.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.CollectArticleRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class CollectArticleRequestProvider extends RequestProvider {
	
	public static final String  COLLECT_DATA_ID = "collectDataId";

	public CollectArticleRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// The map is handed over as it is, with no keys read here.
		Request request = new CollectArticleRequest(mContext,params);
		return request;
	}

}
