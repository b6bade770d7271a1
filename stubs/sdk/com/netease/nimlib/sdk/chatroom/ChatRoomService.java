// Stand-in for the NetEase IM SDK (a host IM service): chat rooms kept in memory. Entering marks a room
// entered; messages sent are stored in order per room (not echoed back to observers, as with the SDK);
// members are those a run or test puts in. putMember, receiveMessage and getRoomMessages are
// stand-in-only hooks.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomService {

	/** SDK code for a request the server refuses (here: sending to a room not entered). */
	public static final int CODE_NOT_IN_ROOM = 13002;

	private final Set<String> enteredRooms = new HashSet<String>();
	private final Map<String, List<ChatRoomMember>> members = new HashMap<String, List<ChatRoomMember>>();
	private final Map<String, List<ChatRoomMessage>> messages = new HashMap<String, List<ChatRoomMessage>>();

	public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
		String roomId = data.getRoomId();
		enteredRooms.add(roomId);
		// The user entering is online too.
		int online = 1;
		for (ChatRoomMember member : membersOf(roomId)) {
			if (member.isOnline()) {
				online++;
			}
		}
		ChatRoomInfo info = new ChatRoomInfo(roomId, online);
		return new AbortableFuture<EnterChatRoomResultData>(new EnterChatRoomResultData(roomId, info), 200);
	}

	public synchronized void exitChatRoom(String roomId) {
		enteredRooms.remove(roomId);
	}

	public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
		String roomId = message.getSessionId();
		if (!enteredRooms.contains(roomId)) {
			return new InvocationFuture<Void>(null, CODE_NOT_IN_ROOM);
		}
		List<ChatRoomMessage> list = messagesOf(roomId);
		if (!resend || !list.contains(message)) {
			list.add(message);
		}
		return new InvocationFuture<Void>(null, 200);
	}

	public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
		List<ChatRoomMember> result = new ArrayList<ChatRoomMember>();
		for (ChatRoomMember member : membersOf(roomId)) {
			boolean guest = member.getMemberType() == MemberType.GUEST;
			boolean wanted;
			if (type == MemberQueryType.GUEST) {
				wanted = guest && member.isOnline();
			} else if (type == MemberQueryType.ONLINE_NORMAL) {
				wanted = !guest && member.isOnline();
			} else {
				wanted = !guest;
			}
			if (wanted && result.size() < limit) {
				result.add(member);
			}
		}
		return new InvocationFuture<List<ChatRoomMember>>(result, 200);
	}

	/** Stand-in only: puts a member into a room (replacing one with the same account). */
	public synchronized void putMember(ChatRoomMember member) {
		List<ChatRoomMember> list = membersOf(member.getRoomId());
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getAccount().equals(member.getAccount())) {
				list.remove(i);
				break;
			}
		}
		list.add(member);
	}

	/** Stand-in only: another member sends a message to the room: stored and handed to the observers. */
	public void receiveMessage(ChatRoomMessage message) {
		synchronized (this) {
			messagesOf(message.getSessionId()).add(message);
		}
		NIMClient.getService(ChatRoomServiceObserver.class).deliverMessages(Collections.singletonList(message));
	}

	/** Stand-in only: the messages of a room, sent and received, in order. */
	public synchronized List<ChatRoomMessage> getRoomMessages(String roomId) {
		return new ArrayList<ChatRoomMessage>(messagesOf(roomId));
	}

	private List<ChatRoomMember> membersOf(String roomId) {
		List<ChatRoomMember> list = members.get(roomId);
		if (list == null) {
			list = new ArrayList<ChatRoomMember>();
			members.put(roomId, list);
		}
		return list;
	}

	private List<ChatRoomMessage> messagesOf(String roomId) {
		List<ChatRoomMessage> list = messages.get(roomId);
		if (list == null) {
			list = new ArrayList<ChatRoomMessage>();
			messages.put(roomId, list);
		}
		return list;
	}
}
