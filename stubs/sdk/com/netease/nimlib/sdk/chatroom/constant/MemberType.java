// Stand-in for the NetEase IM SDK (a host IM service): the role of a chat room member, with its numeric value.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
	UNKNOWN(-2), GUEST(-1), NORMAL(0), CREATOR(1), ADMIN(2);

	private final int value;

	MemberType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
