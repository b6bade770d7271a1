/*
 * Requests one page of ten entries from the main_me_commen_url endpoint, with CommonProcess
 * handling the reply. Only the "start" entry of the caller's map is read.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.CommonProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class CommonRequest extends Request {
    private HashMap<String, Object> params;
    
    public CommonRequest(Context context, HashMap<String, Object> params) {
        super(context);
        this.params = params;
    }

    @Override
    protected IProcess getProcess() {
        return new CommonProcess(mContext);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        params.put("start", this.params.get("start"));
        // Page size is sent as length here, unlike the limit used by the circle feed request.
        params.put("length", 10);
        httpClient.post(getUrl("main_me_commen_url"), params, this);
    }

}
