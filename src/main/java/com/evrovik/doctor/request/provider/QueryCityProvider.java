/*
 * Builds a QueryCityRequest from the Context and the String stored under KEYWORD.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.QueryCityRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class QueryCityProvider extends RequestProvider{
	public static final String KEYWORD = "keyword";
	public QueryCityProvider(Context context) {
		super(context);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// A missing KEYWORD key passes null to the request; a non-String value throws
		// ClassCastException.
		return new QueryCityRequest(mContext,(String)params.get(KEYWORD));
	}

}
