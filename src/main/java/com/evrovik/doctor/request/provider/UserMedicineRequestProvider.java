/*
 * Creates a UseMedicineRequest from the Context and the whole params map.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.UseMedicineRequest;

import java.util.HashMap;

public class UserMedicineRequestProvider extends RequestProvider {
    /**
     * Key name callers may use in params; getRequest forwards the map without reading this key
     * itself.
     */
    public static String REQUEST_PROCESS_TYPE = "processType";

    public UserMedicineRequestProvider(Context context) {
        super(context);
    }

    @Override
    public Request getRequest(HashMap<String, Object> params) {
        Request request = new UseMedicineRequest(mContext, params);
        return request;
    }
}
