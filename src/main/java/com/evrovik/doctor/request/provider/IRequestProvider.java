/*
 * Contract for turning a parameter map into a ready Request.
 */
package com.evrovik.doctor.request.provider;

import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public interface IRequestProvider {	
	public Request getRequest(HashMap<String, Object> params);
}
