/*
 * Registers an account with a real name, a phone number and a password, then logs in
 * automatically. RegistProc parses the reply into the model that onPostRequest receives. That
 * method closes the dialog and toasts the message. Only when isSuccess holds and the code is 0
 * does it save the login name, the MD5 of the password and the returned user id in preferences.
 * One second later it starts a LoginRequest with the plain password.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.os.Handler;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RegistModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RegistProc;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 注册
 */

public class RegistRequest extends Request {
    private ProgressDialog dialog;
    private String loginName;
    private String password;
    private String nickName;

    public RegistRequest(Context mContext, String loginName, String password,String nickname) {
        super(mContext);
        this.loginName = loginName;
        this.password = password;
        this.nickName = nickname;
        dialog = ProgressDialog.createDialog(mContext);
    }

    @Override
    protected void onPreRequest() {
        if (dialog != null)
            dialog.show();
    }

    @Override
    protected void onPostRequest(IModel model) {
        if (dialog != null)
            dialog.dismiss();
        // The cast relies on RegistProc producing a RegistModel.
        RegistModel rmodel = (RegistModel) model;
        DialogUtil.showToast(mContext, rmodel.msg);
        if (rmodel.isSuccess && rmodel.code == 0) {
            PUtil pUtil = PUtil.getInstance(mContext);
            pUtil.saveString("loginName", loginName);
            pUtil.saveString("loginPassword", Util.md5(password));
            pUtil.saveString("userId",rmodel.userId);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The login uses the plain password kept in this object, not the MD5 value
                    // saved to preferences.
                    LoginRequest loginRequest = new LoginRequest(mContext, loginName, password);
                    loginRequest.execute();
                }
            }, 1000);
        }
    }

    @Override
    protected IProcess getProcess() {
        return new RegistProc(mContext);
    }

    @Override
    protected void doRequest() {
        // Built with new RequestParams() instead of getRequestParams(), so only these three fields
        // are sent and nothing from the shared helper is added.
        RequestParams params = new RequestParams();
        params.put("realname", nickName);
        // The login name is sent as the phone number, and the nickname field is sent as realname.
        params.put("phone", loginName);
        params.put("password", password);
        httpClient.post(getUrl("regist_url"), params, this);
    }
}
