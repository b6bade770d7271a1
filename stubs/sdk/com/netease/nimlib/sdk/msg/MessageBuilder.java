// Stand-in for the NetEase IM SDK (a host IM service): builds outgoing text and image messages; a chat room
// session gets a ChatRoomMessage.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

	public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
		IMMessage message = create(sessionId, sessionType, MsgTypeEnum.text);
		message.setContent(text);
		return message;
	}

	public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
		IMMessage message = create(sessionId, sessionType, MsgTypeEnum.image);
		message.setFilePath(file.getPath());
		return message;
	}

	/**
	 * Messages built here carry a null sender account in this stub, unlike the SDK, which sets the
	 * logged-in account as sender.
	 */
	private static IMMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
		if (sessionType == SessionTypeEnum.ChatRoom) {
			return new ChatRoomMessage(sessionId, msgType, MsgDirectionEnum.Out, null);
		}
		return new IMMessage(sessionId, sessionType, msgType, MsgDirectionEnum.Out, null);
	}
}
