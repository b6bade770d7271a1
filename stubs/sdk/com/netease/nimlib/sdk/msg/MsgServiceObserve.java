// Stand-in for the NetEase IM SDK (a host IM service): observers of received P2P and team messages, called
// on the main thread. deliverMessages is the stand-in-only hook MsgService.receiveMessage uses.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {

	private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<Observer<List<IMMessage>>>();

	public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
		NIMClient.toggleObserver(messageObservers, observer, register);
	}

	public void deliverMessages(List<IMMessage> messages) {
		NIMClient.notifyObservers(messageObservers, new ArrayList<IMMessage>(messages));
	}
}
