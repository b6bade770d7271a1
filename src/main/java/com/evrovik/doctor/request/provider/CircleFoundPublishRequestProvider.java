/*
 * Builds a CircleFoundPublishRequest from a parameter map that is passed on whole; the constants
 * are the keys callers put in it.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.CircleFoundPublishRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class CircleFoundPublishRequestProvider extends RequestProvider {
	public static final String CONTENT = "content";
	public static final String CREATE_DATE = "createdate"; 
	public static final String USER_CODE = "userCode";
	public static final String IMAGE_NAMES = "imgNames";
	public CircleFoundPublishRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Nothing is read or checked here; the request handles the map's contents.
		return new CircleFoundPublishRequest(mContext, params);
	}

}
