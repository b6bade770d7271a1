// Stand-in for the NetEase IM SDK (a host IM service): a user's profile kept by the IM service.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.io.Serializable;

public class NimUserInfo implements UserInfoProvider.UserInfo, Serializable {

	private final String account;
	private final String name;
	private final String avatar;

	public NimUserInfo(String account, String name, String avatar) {
		this.account = account;
		this.name = name;
		this.avatar = avatar;
	}

	@Override
	public String getAccount() {
		return account;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getAvatar() {
		return avatar;
	}
}
