/*
 * Turns the server's reply to a password change into an EditPwdModel holding code and msg. When
 * that code is 0, onSuccess also writes the new password, passed through Util.md5, under the
 * loginPassword key of PUtil's store. The constructor keeps the plain value only for this step.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.EditPwdModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

import org.apache.http.Header;

public class EditPwdProc extends Process {
    private String newPwd;

    public EditPwdProc(Context mContext, String newPwd) {
        super(mContext);
        this.newPwd = newPwd;


    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
        EditPwdModel model = new EditPwdModel();
        model.isSuccess = true;

        JSONObject jo = JSONObject.parseObject(responseString);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");
        }
        // getIntValue yields 0 for a missing key, so a body without a code field also takes this
        // branch and overwrites the stored password.
        if (model.code == 0) {
            PUtil pUtil = PUtil.getInstance(mContext);
            pUtil.saveString("loginPassword", Util.md5(newPwd));
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        EditPwdModel model = new EditPwdModel();
        model.isSuccess = false;
        return null;
    }

}
