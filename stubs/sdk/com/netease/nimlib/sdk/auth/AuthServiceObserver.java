// Stand-in for the NetEase IM SDK (a host IM service): observers of the IM link state. The stand-in link
// never changes state, so they are only kept.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {

	private final List<Observer<StatusCode>> statusObservers = new ArrayList<Observer<StatusCode>>();

	public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
		NIMClient.toggleObserver(statusObservers, observer, register);
	}
}
