/*
 * Queries the record history for one selected date and gathers the reply into a RecordHistoryModel
 * posted on the EventBus. It collects four parts: attack records, a morning and night peak flow
 * pair, a flat list of symptoms, and at most one asthma test result. Each part is optional, and a
 * missing part leaves the matching model field untouched. A failed request posts a newly built
 * model with nothing read into it. onPreRequest is overridden with an empty body, so no
 * pre-request step runs.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.RecordAttack;
import com.evrovik.doctor.dao.RecordDetection;
import com.evrovik.doctor.mode.RecordHistoryModel;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 *  参数与接口 历史接口返回
 */

public class RecordHistoryRequest extends BaseRequest {
    private String selectDate;

    public RecordHistoryRequest(Context mContext, String selectDate) {
        super(mContext);
        this.selectDate = selectDate;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        RecordHistoryModel model = new RecordHistoryModel();
        EventBus.getDefault().post(model);
    }

    @Override
    public void onSuccess(int statusCode, final Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject jo = JSONObject.parseObject(responseString);
        RecordHistoryModel model = new RecordHistoryModel();
        model.code = jo.getIntValue("code");
        model.msg = jo.getString("msg");

        JSONObject datajo = jo.getJSONObject("data");
        if (datajo != null) {
            JSONArray jas = datajo.getJSONArray("attackRecord");
            if (jas != null) {
                for (int i = 0; i < jas.size(); i++) {
                    JSONObject jj = jas.getJSONObject(i);
                    String time = jj.getString("time");
                    RecordAttack ra = new RecordAttack();
                    ra.setAttacktime(time);
                    // The count field maps to pressnum, and a missing count becomes 0.
                    ra.setPressnum(jj.getIntValue("count"));
                    // handleStyle is stored through setYear, so on these RecordAttack objects the
                    // year field holds the handling style, not a year.
                    ra.setYear(jj.getString("handleStyle"));
                    model.attacks.add(ra);
                }
            }
            JSONObject pj = datajo.getJSONObject("PEFRecord");
            if (pj != null) {
                model.night = pj.getIntValue("night");
                model.morning = pj.getIntValue("morning");
            }

            JSONArray sas = datajo.getJSONArray("symptomrecord");
            if (sas != null) {
                for (int i = 0; i < sas.size(); i++) {
                    String s = sas.getString(i);
                    if (s != null) {
                        // Each symptom record is a comma-separated string that is split into
                        // separate entries. For example, "a,b" and "c" give three symptoms. Inner
                        // empty pieces are kept ("a,,b" gives a, empty, b), while trailing empty
                        // pieces are dropped by split.
                        String[] str = s.split(",");
                        if (str != null && str.length > 0) {
                            for (int j = 0; j < str.length; j++) {
                                model.symptoms.add(str[j]);
                            }
                        }
                    }
                }
            }

            // asthmatest is a single object, so this reply adds at most one entry to
            // model.detections.
            JSONObject am = datajo.getJSONObject("asthmatest");
            if (am != null) {
                RecordDetection rd = new RecordDetection();
                rd.setResulttitle(am.getString("testTitle"));
                rd.setResultdesc(am.getString("testDes"));
                rd.setChecktype(am.getIntValue("checkType"));
                rd.setScore(am.getIntValue("testScore"));
                model.detections.add(rd);
            }
        }
        EventBus.getDefault().post(model);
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
        params.put("selectDate", selectDate);
        httpClient.post(getUrl("main_record_disease_query_url"), params, this);
    }
}
