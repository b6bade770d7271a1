package com.evrovik.doctor.activity.fragment.chat.cache;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room messages received since the room was entered; cleared when the room is left.
 */
public class ChatRoomCache {

	private static final List<ChatRoomMessage> messages = new ArrayList<ChatRoomMessage>();

	public static synchronized void add(List<ChatRoomMessage> received) {
		messages.addAll(received);
	}

	public static synchronized void clear() {
		messages.clear();
	}
}
