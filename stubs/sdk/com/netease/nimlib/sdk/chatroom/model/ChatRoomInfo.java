// Stand-in for the NetEase IM SDK (a host IM service): the state of a chat room when it is entered.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {

	private final String roomId;
	private final int onlineUserCount;

	public ChatRoomInfo(String roomId, int onlineUserCount) {
		this.roomId = roomId;
		this.onlineUserCount = onlineUserCount;
	}

	public String getRoomId() {
		return roomId;
	}

	public int getOnlineUserCount() {
		return onlineUserCount;
	}
}
