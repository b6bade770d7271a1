/*
 * Sends a patient relation request built from a caller map. "patientuserid" and "type" go to the
 * server, while "newPatient" is handed to ConnectRequestProcess for use when the response arrives.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.process.ConnectRequestProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class ConnectRequest extends Request {
    private HashMap<String, Object> params;
    
    public ConnectRequest(Context context, HashMap<String, Object> params) {
        super(context);
        this.params = params;
    }

    @Override
    protected IProcess getProcess() {
        // The cast accepts a missing entry as null but throws if the value is not a NewPatient.
        return new ConnectRequestProcess(mContext, (NewPatient) params.get("newPatient"));
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        params.put("patientuserid", this.params.get("patientuserid"));
        params.put("type", this.params.get("type"));
        httpClient.post(getUrl("patient_relate_request_url"), params, this);
    }

}
