/*
 * Checks a registration verification code against a phone number on the server. A progress dialog
 * built in the constructor is shown in onPreRequest and dismissed in onPostRequest whatever the
 * result. The model itself is not read here, and IdentifyCodeVerfiyProc is the process returned to
 * the base class.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.IdentifyCodeVerfiyProc;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 注册验证码类
 * 
 */
public class IdentifyCodeVerifyRequest extends Request {
	private ProgressDialog dialog;// 软加载控件

	private String phone;

	private String identifyCode;

	public IdentifyCodeVerifyRequest(Context mContext, String phone,
			String identifyCode) {
		super(mContext);
		this.phone = phone;
		this.identifyCode = identifyCode;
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
	protected IProcess getProcess() {
		return new IdentifyCodeVerfiyProc(mContext);
	}

	@Override
	protected void doRequest() {
		// A new RequestParams is used rather than getRequestParams, so only phone and verifyCode
		// are put into the parameters.
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("verifyCode", identifyCode);
		httpClient.post(getUrl("regist_get_maskcode_verfiy_url"), params, this);
	}

}
