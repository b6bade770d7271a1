/*
 * Builds a FindPwdResetRequest from a login name, a password and a mask code, read out of a
 * parameter map under the keys declared here.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.FindPwdResetRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class FindPwdResetRequestProvider extends RequestProvider {
	
	public static final String REGIST_LOGIN_NAME = "loginName";
	
	public static final String REGIST_PWD = "password";
	
	public static final String REGIST_MASK_CODE = "maskCode";

	public FindPwdResetRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Each value must be a String or be missing, in which case null is passed; the argument
		// order is name, password, code.
		Request request = new FindPwdResetRequest(mContext, (String)params.get(REGIST_LOGIN_NAME), 
				(String)params.get(REGIST_PWD),
				(String)params.get(REGIST_MASK_CODE));
		return request;
	}

}
