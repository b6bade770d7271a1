// Stand-in for the NetEase IM SDK (a host IM service): connection states of the IM link or a chat room.
package com.netease.nimlib.sdk;

public enum StatusCode {
	UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT
}
