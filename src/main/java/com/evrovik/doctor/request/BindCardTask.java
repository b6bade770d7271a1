package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.LoginModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

/**
 * Checks the login password before a bank card is added or removed: posts the login name and the
 * signature built from the typed password; the reply is posted as a LoginModel (code 0 when the
 * password is right).
 */
public class BindCardTask extends ApiTask {

	private final String loginName;
	private final String signature;
	/** Whether the check counts as a new login; the card screens only check. */
	private final boolean login;

	public BindCardTask(Context context, String loginName, String signature, boolean login) {
		super(context);
		this.loginName = loginName;
		this.signature = signature;
		this.login = login;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, LoginModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("userName", loginName);
		params.put("signature", signature);
		params.put("login", String.valueOf(login));
		httpClient.post(getUrl("bank_card_verify"), params, this);
	}

	/** Drops the request when its screen closes. */
	public void release() {
		cancel();
	}
}
