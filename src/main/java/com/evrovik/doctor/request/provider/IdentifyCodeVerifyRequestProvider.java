/*
 * Builds an IdentifyCodeVerifyRequest from the phone and code held in a parameter map under PHONE
 * and IDENTIFY_CODE.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.IdentifyCodeVerifyRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class IdentifyCodeVerifyRequestProvider extends RequestProvider {
	
	public static final String PHONE = "phone";
	
	public static final String IDENTIFY_CODE = "identifyCode";

	public IdentifyCodeVerifyRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Values must be Strings; a missing key gives the request null.
		Request request = new IdentifyCodeVerifyRequest(mContext, (String)params.get(PHONE), (String)params.get(IDENTIFY_CODE));
		return request;
	}

}
