/*
 * Resets a password using a phone number, a new password and a verification code. The constructor
 * builds the progress dialog, onPreRequest shows it and onPostRequest hides it. onPostRequest then
 * toasts a network error when the model is not successful, or the server msg otherwise, and closes
 * the Activity 1400 ms after a code of 0.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evrovik.doctor.mode.FindPasswordModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.FindPwdResetProc;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

public class FindPwdResetRequest extends Request {
	private ProgressDialog dialog;//软加载控件

	private String loginName;

	private String password;

	private String maskCode;

	public FindPwdResetRequest(Context mContext, String loginName,
			String password, String maskCode) {
		super(mContext);
		this.loginName = loginName;
		this.password = password;
		this.maskCode = maskCode;
		this.dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	protected void onPostRequest(IModel model) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The model must be a FindPasswordModel or this cast throws.
		FindPasswordModel lmodel = (FindPasswordModel) model;
		if (!lmodel.isSuccess) {
			DialogUtil.showToast(mContext, "失败，请检查网络连接");
		} else {
			DialogUtil.showToast(mContext, lmodel.msg);
			if (lmodel.code == 0) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((Activity) mContext).finish();
					}
				}, 1400);
			}
		}
	}

	@Override
	protected void onPreRequest() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected IProcess getProcess() {
		// The process gets the login name and the plain password, not the digest that doRequest
		// sends.
		return new FindPwdResetProc(mContext, loginName, password);
	}

	@Override
	protected void doRequest() {
		RequestParams params = new RequestParams();
		params.put("phone", loginName);
		// The password is sent as an MD5 digest; if hashing throws, the exception is printed and
		// the request still goes out without a password field.
		try {
			params.put("password", Util.md5(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("verifyCode", maskCode);
		httpClient.post(getUrl("find_pwd_reset_url"), params, this);
	}

}
