/*
 * Builds a MyCollectRequest from the Context kept by RequestProvider plus an Integer under INDEX
 * and a String under PULL_TYPE.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MyCollectRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MyCollectRequestProvider extends RequestProvider{
	public static final String INDEX = "index";
	public static final String PULL_TYPE = "pullType";
	public MyCollectRequestProvider(Context ctx) {
		super(ctx);
	}
	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// A value of another type under either key fails the cast with ClassCastException.
		Request req = new MyCollectRequest(mContext, (Integer)params.get(INDEX), (String)params.get(PULL_TYPE));
		return req;
	}

}
