/*
 * Parses the reply to a verification-code request into an IdentifyCodeModel, taking code and msg
 * from the top level and the code string from data.verifyCode.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.IdentifyCodeModel;

import org.apache.http.Header;

public class IdentifyCodeProc extends Process {

    public IdentifyCodeProc(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        IdentifyCodeModel model = new IdentifyCodeModel();
        model.isSuccess = true;

        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            // identifyCode stays at the model default when data is absent, and becomes null when
            // data lacks verifyCode.
            JSONObject data = jo.getJSONObject("data");
            if (data != null) {
                model.identifyCode = data.getString("verifyCode");
            }
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The failure model carries only isSuccess false; the error body is not read.
        IdentifyCodeModel model = new IdentifyCodeModel();
        model.isSuccess = false;
        return model;
    }

}
