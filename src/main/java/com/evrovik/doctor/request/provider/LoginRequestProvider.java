/*
 * Builds a LoginRequest from the login name and password found in a parameter map under LOGIN_NAME
 * and LOGIN_PASSWORD.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.LoginRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class LoginRequestProvider extends RequestProvider {
	
	public static final String LOGIN_NAME = "loginName";
	
	public static final String LOGIN_PASSWORD = "password";
	
	public LoginRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Both values are cast to String; missing ones arrive as null.
		Request request = new LoginRequest(mContext, (String)params.get(LOGIN_NAME), (String)params.get(LOGIN_PASSWORD));
		return request;
	}

}
