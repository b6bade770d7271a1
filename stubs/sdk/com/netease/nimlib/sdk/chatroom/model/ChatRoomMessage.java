// Stand-in for the NetEase IM SDK (a host IM service): a message of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {

	public ChatRoomMessage(String roomId, MsgTypeEnum msgType, MsgDirectionEnum direct, String fromAccount) {
		super(roomId, SessionTypeEnum.ChatRoom, msgType, direct, fromAccount);
	}
}
