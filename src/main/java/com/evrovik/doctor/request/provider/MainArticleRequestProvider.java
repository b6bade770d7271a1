/*
 * Builds a MainArticleRequest from the index and pull type stored under INDEX and PULL_TYPE in a
 * parameter map.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MainArticleRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MainArticleRequestProvider extends RequestProvider{
	
	public static final String INDEX = "index";
	
	public static final String PULL_TYPE = "pullType";
	
	public MainArticleRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// INDEX must be an Integer and PULL_TYPE a String, or the casts throw.
		Request request = new MainArticleRequest(mContext,(Integer)params.get(INDEX), (String)params.get(PULL_TYPE));
		return request;
	}

}
