/*
 * Creates a RecordCarouseRequest from the inherited Context alone; getRequest never reads its
 * params map, so any map, including null, is accepted.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.RecordCarouseRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class RecordCarouseRequestProvider extends RequestProvider{

	public RecordCarouseRequestProvider(Context ctx) {
		super(ctx);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		Request req = new RecordCarouseRequest(mContext);
		return req;
	}

}
