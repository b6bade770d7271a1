/*
 * Builds a RegistRequest from the Context and three Strings read from params under the login name,
 * password and nickname keys.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.RegistRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class RegistRequestProvider extends RequestProvider {

	public static final String REGIST_LOGIN_NAME = "loginName";
	public static final String REGIST_PWD = "password";
	public static final String NICk_NAME = "nickname";

	public RegistRequestProvider(Context context) {
		super(context);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Absent keys arrive as null; each value must be a String, or the cast throws.
		Request req = new RegistRequest(mContext,
				(String) params.get(REGIST_LOGIN_NAME),
				(String) params.get(REGIST_PWD),
				(String) params.get(NICk_NAME));
		return req;
	}

}
