/*
 * Asks the server to send a verification code to a phone number, using either the registration
 * endpoint or the password-reset endpoint. The dialog made in the constructor is shown before the
 * request and dismissed once a result arrives. IdentifyCodeProc is returned as the process.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.IdentifyCodeProc;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 登记发送验证码络类
 * 
 */
public class IdentifyCodeRequest extends Request {

	private ProgressDialog dialog;// 软加载控件

	private String phone;

	private String requestType;

	public IdentifyCodeRequest(Context mContext, String phone, String type) {
		super(mContext);
		this.phone = phone;
		this.requestType = type;
		this.dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	protected void onPostRequest(IModel model) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreRequest() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void doRequest() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		String url = getUrl("regist_get_maskcode_url");
		// Only the exact string resetPwd picks the reset endpoint; null or any other type falls
		// back to registration.
		if (requestType != null && requestType.equals("resetPwd")) {
			url = getUrl("find_pwd_get_maskcode_verfiy_url");
		}
		httpClient.post(url, params, this);
	}

	@Override
	protected IProcess getProcess() {
		return new IdentifyCodeProc(mContext);
	}

}
