/*
 * Maps the reply to a password-reset request into a FindPasswordModel. isSuccess records which
 * callback built it, and code and msg are read from the body on success only.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.FindPasswordModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class FindPwdResetProc extends Process {
    private String loginName;
    private String password;

    public FindPwdResetProc(Context mContext, String loginName, String password) {
        super(mContext);
        this.loginName = loginName;
        this.password = password;

    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        FindPasswordModel model = new FindPasswordModel();
        model.isSuccess = true;

        // parseObject throws on malformed JSON, while a body that parses to null leaves code and
        // msg at the model's defaults.
        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Status, headers, body and throwable are all ignored here.
        FindPasswordModel model = new FindPasswordModel();
        model.isSuccess = false;
        return model;
    }

}
