/*
 * Posts the base request parameters, with nothing added, to the carousel endpoint. Parsing the
 * reply is left to the RecordCarousePro returned by getProcess.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RecordCarousePro;
import com.loopj.android.http.RequestParams;

/**
 * 轮播图
 */
public class RecordCarouseRequest extends Request{

    public RecordCarouseRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected IProcess getProcess() {
        return new RecordCarousePro(mContext);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        httpClient.post(getUrl("main_record_carouse_url"), params, this);
    }

}
