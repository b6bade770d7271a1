// Stand-in for the NetEase IM SDK (a host IM service): which chat room members a member query returns.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
	/** Members that are not guests, online or not. */
	NORMAL,
	/** Online guests. */
	GUEST,
	/** Online members that are not guests. */
	ONLINE_NORMAL
}
