/*
 * Parses a paged list of doctor advice into DoctorAdviceModel. It takes the total count and, for
 * each item, the content, date and type. Nothing is stored locally, and a failure returns an empty
 * unsuccessful model.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.DoctorAdvice;
import com.evrovik.doctor.mode.DoctorAdviceModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class DoctorAdviceProcess extends Process {

    public DoctorAdviceProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        // Writes the raw reply to standard output before parsing.
        System.out.println(responseString);
        JSONObject jo = JSONObject.parseObject(responseString);
        DoctorAdviceModel model = new DoctorAdviceModel();
        model.isSuccess = true;
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            JSONObject datajo = jo.getJSONObject("data");
            if (datajo != null) {
                // count is kept only when present; otherwise the model's default stays.
                if (datajo.containsKey("count")) {
                    model.data.count = datajo.getIntValue("count");
                }
                if (datajo.containsKey("list")) {
                    JSONArray data = datajo.getJSONArray("list");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject j = data.getJSONObject(i);
                        DoctorAdvice da = new DoctorAdvice();

                        da.setContent(j.getString("content"));
                        da.setDate(j.getString("date"));
                        // getInteger yields null when an item has no "type".
                        da.setType(j.getInteger("type"));
                        model.data.doctorAdvices.add(da);

                    }
                }
            }
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        DoctorAdviceModel model = new DoctorAdviceModel();
        model.isSuccess = false;
        return model;
    }

}
