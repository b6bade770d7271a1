/*
 * Builds a CircleFoundRequest from the index, pull type and user code held in a parameter map
 * under the keys declared here.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.CircleFoundRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class CircleFoundRequestProvider extends RequestProvider {
	
	public static final String INDEX = "index";
	
	public static final String PULL_TYPE = "pullType";
	
	public static final String USER_CODE = "userCode";

	public CircleFoundRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// INDEX must hold an Integer and the other two keys must hold Strings, or the casts throw.
		return new CircleFoundRequest(mContext, (Integer)params.get(INDEX), (String)params.get(PULL_TYPE), (String)params.get(USER_CODE));
	}

}
