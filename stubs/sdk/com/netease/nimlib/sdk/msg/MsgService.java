// Stand-in for the NetEase IM SDK (a host IM service): P2P and team messages kept in memory per session, in
// order. Sent messages are stored (not echoed to observers, as with the SDK); receiveMessage is a
// stand-in-only hook for a message from the other side (a patient), stored and handed to the observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

	private final Map<String, List<IMMessage>> sessions = new HashMap<String, List<IMMessage>>();

	public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
		List<IMMessage> list = sessionOf(message.getSessionId(), message.getSessionType());
		if (!resend || !list.contains(message)) {
			list.add(message);
		}
		return new InvocationFuture<Void>(null, 200);
	}

	/**
	 * The messages of a session, oldest first: at most limit of them, leaving out the offset newest
	 * ones.
	 */
	public synchronized InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType, long offset, int limit) {
		List<IMMessage> list = sessionOf(sessionId, sessionType);
		int end = (int) Math.max(0, list.size() - offset);
		int start = Math.max(0, end - limit);
		return new InvocationFuture<List<IMMessage>>(new ArrayList<IMMessage>(list.subList(start, end)), 200);
	}

	/** Stand-in only: the other side sends a message to this user. */
	public void receiveMessage(IMMessage message) {
		synchronized (this) {
			sessionOf(message.getSessionId(), message.getSessionType()).add(message);
		}
		NIMClient.getService(MsgServiceObserve.class).deliverMessages(Collections.singletonList(message));
	}

	private List<IMMessage> sessionOf(String sessionId, SessionTypeEnum sessionType) {
		String key = sessionType + "/" + sessionId;
		List<IMMessage> list = sessions.get(key);
		if (list == null) {
			list = new ArrayList<IMMessage>();
			sessions.put(key, list);
		}
		return list;
	}
}
