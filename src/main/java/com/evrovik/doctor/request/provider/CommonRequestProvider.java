/*
 * Builds a CommonRequest that receives the caller's parameter map unchanged; this provider adds no
 * keys and makes no checks.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.CommonRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class CommonRequestProvider extends RequestProvider {

	public CommonRequestProvider(Context mContext) {
		super(mContext);
	}
	
	@Override
	public Request getRequest(HashMap<String, Object> params) {
		return new CommonRequest(mContext, params);
	}

}
