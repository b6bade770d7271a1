// Stand-in for the NetEase IM SDK (a host IM service): a member of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {

	private final String roomId;
	private final String account;
	private final MemberType memberType;
	private final boolean online;

	/** Stand-in only: a member a run or test puts into a room (ChatRoomService.putMember). */
	public ChatRoomMember(String roomId, String account, MemberType memberType, boolean online) {
		this.roomId = roomId;
		this.account = account;
		this.memberType = memberType;
		this.online = online;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getAccount() {
		return account;
	}

	public MemberType getMemberType() {
		return memberType;
	}

	public boolean isOnline() {
		return online;
	}
}
