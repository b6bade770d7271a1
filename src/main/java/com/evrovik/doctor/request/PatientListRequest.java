package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PatientManagerProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * One page (10 rows from index start) of the doctor's patients in one state; the reply is posted
 * as a PatientManagerModel.
 */
public class PatientListRequest extends Request {
    private HashMap<String, Object> params;
    private int index;
    private int state;

    public PatientListRequest(Context mContext, HashMap<String, Object> params, int index, int state) {
        super(mContext);
        this.params = params;
        this.index = index;
        this.state = state;
    }

    @Override
    protected IProcess getProcess() {
        return new PatientManagerProcess(mContext, (String) params.get("pullType"), index);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        params.put("start", index);
        params.put("length", 10);
        params.put("state", state);
        httpClient.post(getUrl("main_related_patient_url"), params, this);
    }
}
