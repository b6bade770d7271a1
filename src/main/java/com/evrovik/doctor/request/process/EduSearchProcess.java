/*
 * Parses an education search reply into a BreathClassModel1. It reuses
 * EduArticleProcess.readArticles, so rows get the same field mapping and url prefix as the main
 * list.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.BreathClassModel1;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

/**
 * The rows found by an education search, in a BreathClassModel1.
 */
public class EduSearchProcess extends Process {

    public EduSearchProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        BreathClassModel1 model = new BreathClassModel1();
        JSONObject jo = JSONObject.parseObject(responseString);
        // A null parse result leaves the model at its defaults. Rows are read whenever data
        // exists, whatever the code.
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            model.isSuccess = model.code == 0;
            JSONObject data = jo.getJSONObject("data");
            if (data != null) {
                EduArticleProcess.readArticles(data.getJSONArray("list"), model.articles);
            }
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A failure gives a model marked unsuccessful, with nothing read.
        BreathClassModel1 model = new BreathClassModel1();
        model.isSuccess = false;
        return model;
    }
}
