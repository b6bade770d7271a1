/*
 * Builds an IdentifyCodeRequest from the phone number and request type stored in a parameter map
 * under REGIST_PHONE and REQUEST_TYPE.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.IdentifyCodeRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class IdentifyCodeRequestProvider extends RequestProvider {
	public static final String REGIST_PHONE = "regist_phone";
	
	public static final String REQUEST_TYPE = "requestType";
	
	public IdentifyCodeRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Both values are cast to String, so a value of any other type throws.
		Request request = new IdentifyCodeRequest(mContext, (String)params.get(REGIST_PHONE), (String)params.get(REQUEST_TYPE));
		return request;
	}
}
