// Stand-in for the NetEase IM SDK (a host IM service): the kind of a message (the stand-in has text and image).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
	text, image
}
