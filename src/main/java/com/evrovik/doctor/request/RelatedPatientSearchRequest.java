/*
 * Sends the same parameters to the same main_related_patient_url key as RelatedPatientRequest; the
 * only difference is that the reply goes to a RelatedPatientSearchProcess built from the caller's
 * pullType and offset.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RelatedPatientSearchProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 我的病人搜索
 */
public class RelatedPatientSearchRequest extends Request {
    private HashMap<String, Object> params;
    private int index;
    private int state;

    public RelatedPatientSearchRequest(Context mContext, HashMap<String, Object> params, int index, int state) {
        super(mContext);
        this.params = params;
        this.index = index;
        this.state = state;
    }

    @Override
    protected IProcess getProcess(){
        return new RelatedPatientSearchProcess(mContext, (String)params.get("pullType"), index);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        // index is sent here as start and is also given to the processor in getProcess, so a reply
        // is processed against the offset it was requested with.
        params.put("start", index);
        params.put("length", 10);
        params.put("state", state);
        if (!TextUtils.isEmpty((String)(this.params.get("keywords")))) {
            params.put("patientinfo", this.params.get("keywords"));
        }
        httpClient.post(getUrl("main_related_patient_url"), params, this);
    }

}
