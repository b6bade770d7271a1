// Stand-in for the NetEase IM SDK (a host IM service): observers of chat room messages, link state and
// kick-outs, called on the main thread. deliverMessages, changeStatus and kickOut are stand-in-only
// hooks that fire them (a kick-out also leaves the room).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomServiceObserver {

	private final List<Observer<List<ChatRoomMessage>>> messageObservers = new ArrayList<Observer<List<ChatRoomMessage>>>();
	private final List<Observer<ChatRoomStatusChangeData>> statusObservers = new ArrayList<Observer<ChatRoomStatusChangeData>>();
	private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new ArrayList<Observer<ChatRoomKickOutEvent>>();

	public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
		NIMClient.toggleObserver(messageObservers, observer, register);
	}

	public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
		NIMClient.toggleObserver(statusObservers, observer, register);
	}

	public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
		NIMClient.toggleObserver(kickOutObservers, observer, register);
	}

	/** Stand-in only: hands received messages to the message observers. */
	public void deliverMessages(List<ChatRoomMessage> messages) {
		NIMClient.notifyObservers(messageObservers, new ArrayList<ChatRoomMessage>(messages));
	}

	/** Stand-in only: the link of a room changes state. */
	public void changeStatus(String roomId, StatusCode status) {
		NIMClient.notifyObservers(statusObservers, new ChatRoomStatusChangeData(roomId, status));
	}

	/** Stand-in only: the user is put out of a room. */
	public void kickOut(String roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
		NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
		NIMClient.notifyObservers(kickOutObservers, new ChatRoomKickOutEvent(roomId, reason));
	}
}
