/*
 * Turns a params map into a MyMsgRequest, passing the inherited Context, the Integer stored under
 * INDEX and the String under PULL_TYPE.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MyMsgRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MyMsgRequestProvider extends RequestProvider{
	public static final String INDEX = "index";
	public static final String PULL_TYPE = "pullType";
	public MyMsgRequestProvider(Context ctx) {
		super(ctx);
	}
	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// A null params map throws NullPointerException here.
		Request req = new MyMsgRequest(mContext, (Integer)params.get(INDEX), (String)params.get(PULL_TYPE));
		return req;
	}

}
