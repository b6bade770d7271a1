/*
 * Submits the morning and night peak flow values and the symptom record string to the disease
 * submit endpoint. On success, the code and message are read and the message is toasted, with
 * nothing posted. Only the failure path posts to the EventBus, sending an empty DailyReportModel.
 * The empty onPreRequest override means no pre-request step runs.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.DailyReportModel;
import com.evrovik.doctor.util.DialogUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 参数与接口 峰值接口返回
 */

public class RecordPefRequest extends BaseRequest{
    private String morning;
    private String night;
    /**
     * Sent as the caller gave it, so the caller is responsible for its format.
     */
    private String symptomrecord;

    public RecordPefRequest(Context mContext, String morning, String night, String symptomrecord) {
        super(mContext);
        this.morning = morning;
        this.night = night;
        this.symptomrecord = symptomrecord;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        DailyReportModel model = new DailyReportModel();
        EventBus.getDefault().post(model);
    }

    @Override
    public void onSuccess(int statusCode, final Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject jo = JSONObject.parseObject(responseString);
        DailyReportModel model = new DailyReportModel();
        model.code = jo.getIntValue("code");
        model.msg = jo.getString("msg");
        DialogUtil.showToast(mContext, model.msg);
    }

    @Override
    protected void onPreRequest() {

    }

    public void cancel() {
        if (httpClient != null)
            httpClient.cancelRequests(mContext, true);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        // All three values go out as the caller's strings, unchanged and unchecked.
        params.put("morning", morning);
        params.put("night", night);
        params.put("symptomrecord", symptomrecord);
        httpClient.post(getUrl("main_record_disease_submit_url"), params, this);
    }
}
