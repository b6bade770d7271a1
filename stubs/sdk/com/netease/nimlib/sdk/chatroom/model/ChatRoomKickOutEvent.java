// Stand-in for the NetEase IM SDK (a host IM service): the user was put out of a chat room, and why.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomKickOutEvent implements Serializable {

	public enum ChatRoomKickOutReason {
		UNKNOWN, CHAT_ROOM_INVALID, KICK_OUT_BY_MANAGER, KICK_OUT_BY_CONFLICT_LOGIN, ILLEGAL_STAT, BE_BLACKLISTED
	}

	private final String roomId;
	private final ChatRoomKickOutReason reason;

	public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason) {
		this.roomId = roomId;
		this.reason = reason;
	}

	public String getRoomId() {
		return roomId;
	}

	public ChatRoomKickOutReason getReason() {
		return reason;
	}
}
