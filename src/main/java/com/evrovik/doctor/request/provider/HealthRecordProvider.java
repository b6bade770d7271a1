/*
 * Builds a HealthRecordRequest and hands it the whole parameter map; usercode is the key name
 * declared for callers.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.HealthRecordRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class HealthRecordProvider extends RequestProvider {
	
	public static final String usercode = "usercode";
	
	public HealthRecordProvider(Context mContext) {
		super(mContext);
	}
	
	@Override
	public Request getRequest(HashMap<String, Object> params) {
		Request request = new HealthRecordRequest(mContext, params);
		return request;
	}

}
