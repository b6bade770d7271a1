/*
 * Filters each batch of received chat room messages down to those whose session id equals the
 * fragment's roomId. It stores them in ChatRoomCache and passes them to the fragment's inputPanel
 * when that exists. For example, a batch of three with one from this room caches and lists only
 * that one; a batch with none changes nothing.
 */
package com.evrovik.doctor.activity.fragment.chat;

import com.evrovik.doctor.activity.fragment.chat.cache.ChatRoomCache;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages received in chat rooms: those of the fragment's room are kept and listed.
 */
public class ChatRoomMessageObserver implements Observer<List<ChatRoomMessage>> {

	private final ChatRoomMessageFragment fragment;

	public ChatRoomMessageObserver(ChatRoomMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEvent(List<ChatRoomMessage> messages) {
		List<ChatRoomMessage> ofRoom = new ArrayList<ChatRoomMessage>();
		for (ChatRoomMessage message : messages) {
			if (message.getSessionId().equals(fragment.roomId)) {
				ofRoom.add(message);
			}
		}
		if (ofRoom.isEmpty()) {
			return;
		}
		ChatRoomCache.add(ofRoom);
		if (fragment.inputPanel != null) {
			// Copied into a List<IMMessage>, because a List<ChatRoomMessage> cannot be passed as
			// one.
			fragment.inputPanel.onIncomingMessage(new ArrayList<IMMessage>(ofRoom));
		}
	}
}
