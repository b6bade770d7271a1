/*
 * Posts the attack time to the attack list endpoint as the only added parameter. Parsing the reply
 * is left to the RecordAttackProc returned by getProcess, not done here.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RecordAttackProc;
import com.loopj.android.http.RequestParams;

/**
 * 哮喘录  伴发症状
 */
public class RecordAttackRequest extends Request{
    private String attacktime;

    public RecordAttackRequest(Context mContext,String attacktime) {
        super(mContext);
        this.attacktime = attacktime;
    }

    @Override
    protected IProcess getProcess() {
        return new RecordAttackProc(mContext);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        params.put("attacktime", attacktime);
        httpClient.post(getUrl("main_record_attack_getlist_url"), params, this);
    }

}
