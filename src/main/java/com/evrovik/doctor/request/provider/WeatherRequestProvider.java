/*
 * Builds a WeatherRequest from the Context plus the city and district Strings stored under
 * CITY_NAME and DISTRCT_NAME.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.WeatherRequest;

import java.util.HashMap;

public class WeatherRequestProvider extends RequestProvider{

	public static final String CITY_NAME = "cityName";
	public static final String DISTRCT_NAME = "district";
	
	public WeatherRequestProvider(Context context) {
		super(context);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Either key missing yields a null argument; non-String values throw ClassCastException at
		// the cast.
		Request req = new WeatherRequest(mContext,(String)params.get(CITY_NAME),(String)params.get(DISTRCT_NAME));
		return req;
	}

}
