/*
 * Creates a MyTakeMedicineRequest from the Context alone; getRequest ignores its params map, so
 * callers may pass any map, even null.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.MyTakeMedicineRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class MyTakeMedicineRequestProvider extends RequestProvider{

	public MyTakeMedicineRequestProvider(Context ctx) {
		super(ctx);
	}
	@Override
	public Request getRequest(HashMap<String, Object> params) {
		Request req = new MyTakeMedicineRequest(mContext);
		return req;
	}

}
