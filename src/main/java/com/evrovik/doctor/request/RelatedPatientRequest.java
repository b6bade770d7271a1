/*
 * Posts a paged query to main_related_patient_url with the offset, a fixed page size of 10, the
 * state and any keywords, and has the base Request pass the reply to a PatientManagerProcess built
 * from the caller's pullType and the same offset.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.PatientManagerProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 我的病人列表
 */
public class RelatedPatientRequest extends Request {
    private HashMap<String, Object> params;
    private int index;
    private int state;

    public RelatedPatientRequest(Context mContext, HashMap<String, Object> params, int index, int state) {
        super(mContext);
        this.params = params;
        this.index = index;
        this.state = state;
    }

    @Override
    protected IProcess getProcess() {
        return new PatientManagerProcess(mContext, (String)params.get("pullType"), index);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        params.put("start", index);
        params.put("length", 10);
        params.put("state", state);
        // isEmpty treats a missing entry (null) and an empty string alike, so patientinfo is sent
        // only for real text; a non-String value under keywords throws on the cast.
        if (!TextUtils.isEmpty((String)(this.params.get("keywords")))) {
            params.put("patientinfo", this.params.get("keywords"));
        }
        httpClient.post(getUrl("main_related_patient_url"), params, this);
    }

}
