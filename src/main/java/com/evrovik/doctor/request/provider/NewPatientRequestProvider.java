/*
 * Creates a NewPatientRequest from the inherited Context and hands it the whole params map,
 * without reading any key here.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.NewPatientRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class NewPatientRequestProvider extends RequestProvider{

	public NewPatientRequestProvider(Context context) {
		super(context);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		return new NewPatientRequest(mContext ,params);
	}

}
