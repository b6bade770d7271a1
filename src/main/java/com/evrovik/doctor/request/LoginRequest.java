/*
 * Logs a user in with a login name and an MD5-hashed password. On a code of 0 it saves the profile
 * to preferences, registers a push alias, starts the instant-messaging login and opens the next
 * screen. The dialog built in the constructor is shown in onPreRequest and closed in
 * onPostRequest, where the model must be a LoginModel. Failures are shown as a toast: a network
 * message when isSuccess is false, and the server msg for a non-zero code.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.activity.EditUserInfoActivity;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.LoginModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.LoginProcess;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Set;

/**
 * 登录请求
 * 
 */
public class LoginRequest extends Request {

	private String TAG = LoginRequest.class.getName();

	private String loginName;

	private String password;

	private ProgressDialog dialog;// 软加载控件
	/**
	 * Holds the Intent for whichever screen onPostRequest opens after a successful login.
	 */
	private Intent i;

	public LoginRequest(Context mContext, String loginName, String password) {
		super(mContext);
		this.loginName = loginName;
		this.password = password;
		this.dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	protected void onPostRequest(IModel model) {
		if (dialog != null) {
			dialog.dismiss();
		}
		LoginModel lmodel = (LoginModel) model;
		if (!lmodel.isSuccess) {
			DialogUtil.showToast(mContext, "登录失败，请检查网络连接");
		} else {
			if (lmodel.code == 0) {
				PUtil pUtil = PUtil.getInstance(mContext);
				pUtil.saveString("loginName", loginName);
				// The stored password is the MD5 digest, the same value doRequest sends, not the
				// plain text.
				pUtil.saveString("loginPassword", Util.md5(password));
				pUtil.saveString("userId", lmodel.userId);
				pUtil.saveString("nickname", lmodel.nickName);
				pUtil.saveFloat("weight", lmodel.weight);
				pUtil.saveInt("height", lmodel.height);
				pUtil.saveString("sex", lmodel.sex);
				pUtil.saveInt("age", lmodel.age);
				pUtil.saveInt("authentication", lmodel.authentication);
				Log.i(TAG, "userId: " + lmodel.userId);

				// 设置tag 和 alias（此处设置alias和userId一样）

				JPushInterface.setAliasAndTags(mContext, lmodel.userId, null,
						mAliasCallback);

				// The IM login: ConnectActivity enters a class's chat room only while isIMLogin is true.
				NIMClient.getService(AuthService.class).login(new LoginInfo(AccountHelper.getAccount(), AccountHelper.getHashSuffix()))
						.setCallback(new RequestCallback<LoginInfo>() {
							@Override
							public void onSuccess(LoginInfo info) {
								pUtil.saveBoolean("isIMLogin", true);
							}

							// Both the failure and exception callbacks clear isIMLogin, so only a
							// completed IM login leaves it true.
							@Override
							public void onFailed(int code) {
								pUtil.saveBoolean("isIMLogin", false);
							}

							@Override
							public void onException(Throwable exception) {
								pUtil.saveBoolean("isIMLogin", false);
							}
						});

				// With a complete profile the user goes to MainActivity in a new task, with the
				// activities above it cleared. Otherwise each open Activity in
				// MainActivity.activityList is finished and EditUserInfoActivity opens, with the
				// from extra marking that it came from login.
				if (lmodel.hasfullinfo) {
					i = new Intent(mContext, MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(i);
				} else {
					i = new Intent(mContext, EditUserInfoActivity.class);
					i.putExtra("from", "log");

					if (MainActivity.activityList.size() > 0) {
						for (Activity activity : MainActivity.activityList) {
							if (activity != null) {
								activity.finish();
							}
						}
					}

					mContext.startActivity(i);
				}

				// HASFULLINFO is saved after the next screen is started, whichever branch ran.
				pUtil.saveBoolean("HASFULLINFO", lmodel.hasfullinfo);

			} else {
				DialogUtil.showToast(mContext, lmodel.msg);
			}
		}
	}

	// 设置tag alias回调函数
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		// Turns the push SDK's result code into a log text; only the 6002 case writes it to the
		// log.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				break;

			case 6002:
				logs = "No network";
				Log.i(TAG, logs);
				break;

			default:
				logs = "Failed with errorCode = " + code;
			}
		}

	};

	@Override
	protected void onPreRequest() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected IProcess getProcess() {
		// LoginProcess gets the plain password, unlike the server request, which gets the digest.
		return new LoginProcess(mContext, loginName, password);
	}

	@Override
	public void doRequest() {
		// Only userName and password are put here, and the password is sent as its MD5 digest; if
		// hashing throws, the exception is printed and the request is still posted without it.
		RequestParams params = new RequestParams();
		params.put("userName", loginName);
		try {
			params.put("password", Util.md5(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpClient.post(getUrl("login_url"), params, this);
	}

}
