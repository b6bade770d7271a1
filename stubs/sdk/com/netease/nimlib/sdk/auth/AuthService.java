// Stand-in for the NetEase IM SDK (a host IM service): logging into the IM link. There is no IM server: a
// login that gives both an account and a token succeeds, one that lacks either fails with the SDK's code 302.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {

	/** SDK code for a wrong account or token. */
	public static final int CODE_WRONG_ACCOUNT = 302;

	public AbortableFuture<LoginInfo> login(LoginInfo info) {
		boolean valid = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
		return new AbortableFuture<LoginInfo>(info, valid ? 200 : CODE_WRONG_ACCOUNT);
	}
}
