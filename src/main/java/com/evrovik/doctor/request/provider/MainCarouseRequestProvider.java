/*
 * Builds a MainCarouseRequest that needs only the context; the parameter map is never read, so any
 * map will do.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MainCarouseRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MainCarouseRequestProvider extends RequestProvider {

	public MainCarouseRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		return new MainCarouseRequest(mContext);
	}

}
