// Stand-in for the NetEase IM SDK (a host IM service): the answer to entering a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {

	private final String roomId;
	private final ChatRoomInfo roomInfo;

	public EnterChatRoomResultData(String roomId, ChatRoomInfo roomInfo) {
		this.roomId = roomId;
		this.roomInfo = roomInfo;
	}

	public String getRoomId() {
		return roomId;
	}

	public ChatRoomInfo getRoomInfo() {
		return roomInfo;
	}
}
