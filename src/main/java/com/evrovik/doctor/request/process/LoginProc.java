/*
 * Acts on a login reply itself instead of handing back a model, so both callbacks return null.
 * Code 1 opens RegistActivity and code 2 shows the wrong-password string resource. Any other code
 * saves loginName, the password passed through Util.md5 and a userId, then opens MainActivity.
 */
package com.evrovik.doctor.request.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.activity.RegistActivity;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.util.Util;

import org.apache.http.Header;

public class LoginProc extends Process {
    private String loginName;
    private String password;

    public LoginProc(Context mContext, String loginName, String password) {
        super(mContext);
        this.loginName = loginName;
        this.password = password;
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        // A missing code key reads as 0 and so falls to the last branch, which treats the login as
        // accepted.
        int code = JSONObject.parseObject(responseString).getIntValue("code");
        if (code == 1) {
            Intent i = new Intent(mContext, RegistActivity.class);
            // The next line casts mContext to Activity, so this callback requires an Activity
            // context; finish() closes the current screen after the new one starts.
            mContext.startActivity(i);
            ((Activity) mContext).finish();
        } else if (code == 2) {
            DialogUtil.showToast(mContext, R.string.str_login_pwd_error);
        } else {
            PreferenceUtil pUtil = PreferenceUtil.getInstance(mContext);
            pUtil.saveString("loginName", loginName);
            pUtil.saveString("loginPassword", Util.md5(password));
            // userId is stored as the constant 1, not taken from the reply.
            pUtil.saveInt("userId", 1);

            Intent i = new Intent(mContext, MainActivity.class);
            mContext.startActivity(i);
            ((Activity) mContext).finish();
        }

        return null;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Shows the same fixed toast whatever the status code or throwable.
        DialogUtil.showToast(mContext, "登录失败，请检查网络连接");
        return null;
    }

}
