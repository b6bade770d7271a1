/*
 * Builds an AskAnswerRequest from a parameter map; the constants name the map keys that callers
 * fill.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.AskAnswerRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class AskAnswerRequestProvider extends RequestProvider {
	
	public static final String INDEX = "index";
	
	public static final String PULL_TYPE = "pullType";
	
	public static final String API_VERSION = "apiversion";
	
	public static final String usercode = "usercode";
	
	public static final String IS_ALL = "isall";
	
	public static final String IS_REPLY = "isreply";
	
	public static final String keywords = "keywords";

	public AskAnswerRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// INDEX must map to an Integer. The whole map is also passed on, so the other keys travel
		// with it.
		Request request = new AskAnswerRequest(mContext,params, (Integer)params.get(INDEX));
		return request;
	}

}
