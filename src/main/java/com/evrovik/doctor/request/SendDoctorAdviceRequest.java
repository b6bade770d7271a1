/*
 * Posts the commonid, groupid and patientuserid values from the caller's map to
 * patient_send_common_doctoradvice_url and has the base Request hand the reply to a new
 * SendDoctorAdviceProcess.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.SendDoctorAdviceProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 发送医嘱
 */
public class SendDoctorAdviceRequest extends Request{
    private HashMap<String,Object> params;

    public SendDoctorAdviceRequest(Context context,HashMap<String,Object> params){
        super(context);
        this.params = params;
    }

    @Override
    protected IProcess getProcess() {
        return new SendDoctorAdviceProcess(mContext);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        // Values are passed through without a cast; a key missing from the map gives null, and
        // that null is what put receives.
        params.put("commonid", this.params.get("commonid"));
        params.put("groupid", this.params.get("groupid"));
        params.put("patientuserid", this.params.get("patientuserid"));
        httpClient.post(getUrl("patient_send_common_doctoradvice_url"), params, this);
    }
}
