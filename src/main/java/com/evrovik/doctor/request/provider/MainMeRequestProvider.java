/*
 * Builds a MainMeRequest from the context alone and ignores whatever parameters are passed.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MainMeRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MainMeRequestProvider extends RequestProvider{

	public MainMeRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		return new MainMeRequest(mContext);
	}

}
