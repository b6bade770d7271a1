/*
 * Request provider keeping only the inherited Context; getRequest reads nothing from its params
 * map.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class UploadCommenRequestProvider extends RequestProvider{

	public UploadCommenRequestProvider(Context ctx) {
		super(ctx);
	}
	@Override
	public Request getRequest(HashMap<String, Object> params) {
		return null;
	}

}
