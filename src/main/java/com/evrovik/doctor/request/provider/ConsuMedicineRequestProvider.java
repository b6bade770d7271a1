/*
 * Builds a ConsuMedicineRequest that needs only the context; the parameter map is never read, so
 * its contents do not matter.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.ConsuMedicineRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class ConsuMedicineRequestProvider extends RequestProvider {

	
	public ConsuMedicineRequestProvider(Context mContext) {
		super(mContext);
	}

	@Override
	public Request getRequest(HashMap<String, Object> params) {
		Request request = new ConsuMedicineRequest(mContext);
		return request;
	}

}
