// Stand-in for the NetEase IM SDK (a host IM service): user profiles kept in memory; putUser is a
// stand-in-only hook (a user known to the IM server). An unknown account has no profile (null).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {

	private final Map<String, NimUserInfo> users = new HashMap<String, NimUserInfo>();

	public synchronized NimUserInfo getUserInfo(String account) {
		return users.get(account);
	}

	public synchronized void putUser(NimUserInfo user) {
		users.put(user.getAccount(), user);
	}
}
