/*
 * Maps the reply to a verification-code check into an IdentifyCodeVerfiyModel. Its code and msg,
 * read on success only, tell the caller the outcome, and onFailure returns just isSuccess false.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.IdentifyCodeVerfiyModel;

import org.apache.http.Header;

public class IdentifyCodeVerfiyProc extends Process {

    public IdentifyCodeVerfiyProc(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        IdentifyCodeVerfiyModel model = new IdentifyCodeVerfiyModel();
        model.isSuccess = true;

        // A missing code key reads as 0 through getIntValue, and a body that parses to null leaves
        // code and msg unset.
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        IdentifyCodeVerfiyModel model = new IdentifyCodeVerfiyModel();
        model.isSuccess = false;
        return model;
    }

}
