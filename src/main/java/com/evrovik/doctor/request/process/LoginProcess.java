/*
 * Parses a login reply into a LoginModel carrying code and msg. When data is present, it also
 * carries the user's id, nickname, profile-completeness flag, age, height, weight, sex and
 * authentication. It stores nothing and starts no screen; the caller acts on the model.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.LoginModel;

import org.apache.http.Header;

public class LoginProcess extends Process {
    private String loginName;
    private String password;

    public LoginProcess(Context mContext, String loginName, String password) {
        super(mContext);
        this.loginName = loginName;
        this.password = password;
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        LoginModel model = new LoginModel();
        model.isSuccess = true;

        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
            // Missing keys fall back per getter: getString gives null, getIntValue and
            // getFloatValue give 0, and getBooleanValue gives false.
            JSONObject data = jo.getJSONObject("data");
            if (data != null) {
                model.userId = data.getString("userId");
                model.nickName = data.getString("nickname");
                model.hasfullinfo = data.getBooleanValue("hasfullinfo");
                model.age = data.getIntValue("age");
                model.height = data.getIntValue("height");
                model.weight = data.getFloatValue("weight");
                model.sex = data.getString("sex");
                // getInteger returns an Integer, which is null when authentication is absent,
                // unlike the getIntValue reads above.
                model.authentication = data.getInteger("authentication");
            }
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LoginModel model = new LoginModel();
        model.isSuccess = false;
        return model;
    }

}
