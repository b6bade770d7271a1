// Stand-in for the NetEase IM UI kit (the host IM service's UI library): whether the data sync after an IM
// login finished. The in-memory service has nothing to sync, so resetting does nothing.
package com.netease.nim.uikit;

public class LoginSyncDataStatusObserver {

	private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

	public static LoginSyncDataStatusObserver getInstance() {
		return INSTANCE;
	}

	public void reset() {
	}
}
