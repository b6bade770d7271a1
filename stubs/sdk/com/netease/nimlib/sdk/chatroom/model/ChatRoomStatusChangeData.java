// Stand-in for the NetEase IM SDK (a host IM service): the link state of a chat room changed.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

public class ChatRoomStatusChangeData implements Serializable {

	public final String roomId;
	public final StatusCode status;

	public ChatRoomStatusChangeData(String roomId, StatusCode status) {
		this.roomId = roomId;
		this.status = status;
	}
}
