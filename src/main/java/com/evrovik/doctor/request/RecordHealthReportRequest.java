/*
 * Loads the health report starting at startDate and posts it on the EventBus as a
 * RecordReportModel. The data object supplies six counts (cough, other, breathing, aidDrug,
 * nightWake, limitation) and a list of daily readings, each turned into a FengZhi with morning,
 * night and date. A failed request posts a model with isSuccess false and nothing else set. A
 * success without a data object posts only the code and message.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.RecordReportModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 健康报告接口返回
 */

public class RecordHealthReportRequest extends BaseRequest{
    private String startDate;

    public RecordHealthReportRequest(Context mContext,String startDate) {
        super(mContext);
        this.startDate = startDate;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        RecordReportModel model = new RecordReportModel();
        model.isSuccess = false;
        EventBus.getDefault().post(model);
    }

    @Override
    public void onSuccess(int statusCode, final Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The body is trimmed before parsing; super.onSuccess above received the untrimmed text.
        responseString = responseString.trim();
        JSONObject jo = JSONObject.parseObject(responseString);
        RecordReportModel model = new RecordReportModel();
        model.isSuccess = true;
        model.code = jo.getIntValue("code");
        model.msg = jo.getString("msg");

        JSONObject datajo = jo.getJSONObject("data");
        if (datajo != null) {
            // fastjson's getIntValue returns 0 for a missing key, so an absent count appears as
            // zero instead of causing an error.
            model.cough = datajo.getIntValue("cough");
            model.other = datajo.getIntValue("other");
            model.breathing = datajo.getIntValue("breathing");
            model.aidDrug = datajo.getIntValue("aidDrug");
            model.nightWake = datajo.getIntValue("nightWake");
            model.limitation = datajo.getIntValue("limitation");
            JSONArray jas = datajo.getJSONArray("list");
            // Without a list, no FengZhi entries are added, but the counts read above are still
            // posted.
            if (jas != null) {
                for (int i = 0; i < jas.size(); i++) {
                    JSONObject joj = jas.getJSONObject(i);
                    RecordReportModel.FengZhi fz = new RecordReportModel.FengZhi();
                    fz.morning = joj.getIntValue("morning");
                    fz.night = joj.getIntValue("night");
                    fz.date = joj.getString("date");
                    model.fzs.add(fz);
                }
            }
        }
        EventBus.getDefault().post(model);
    }



    /**
     * The empty override replaces the base class's pre-request step, so this request runs without
     * it.
     */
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
        params.put("startDate", startDate);
        httpClient.post(getUrl("main_record_health_report_url"), params, this);
    }
}
