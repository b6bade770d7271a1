/*
 * Builds a MyCollectDeleteRequest for the id stored under FAVORITEID in a parameter map.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MyCollectDeleteRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MyCollectDeleteRequestProvider extends RequestProvider {
	
	public static final String FAVORITEID = "favoriteid";
	
	public MyCollectDeleteRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// FAVORITEID must hold a Long; any other numeric type makes the cast throw.
		Request request = new MyCollectDeleteRequest(mContext,(Long)params.get(FAVORITEID));
		return request;				
	}
	
}
