/*
 * Builds an EditPwdRequest from the old and new passwords held in a parameter map under PWD_OLD
 * and PWD_NEW.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.EditPwdRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class EditPwdRequestProvider extends RequestProvider {
	
	public static final String PWD_OLD = "oldPassword";
	
	public static final String PWD_NEW = "newPassword";

	public EditPwdRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// Both values must be Strings or absent; absent ones reach the request as null.
		Request request = new EditPwdRequest(mContext, (String)params.get(PWD_OLD), (String)params.get(PWD_NEW));
		return request;
	}

}
