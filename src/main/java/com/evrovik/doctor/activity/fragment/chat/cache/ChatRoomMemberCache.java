/*
 * Keeps chat room members in one process-wide instance, mapped from room id to account to member.
 * All three methods are synchronized on that instance.
 */
package com.evrovik.doctor.activity.fragment.chat.cache;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat room members last fetched from the IM service, by room and account.
 */
public class ChatRoomMemberCache {

	private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

	private final Map<String, Map<String, ChatRoomMember>> rooms = new HashMap<String, Map<String, ChatRoomMember>>();

	public static ChatRoomMemberCache getInstance() {
		return instance;
	}

	/**
	 * Merges into the room's map, creating it on first use. A member whose account is already
	 * present replaces the old entry, and other rooms are untouched.
	 */
	public synchronized void saveMembers(String roomId, List<ChatRoomMember> members) {
		Map<String, ChatRoomMember> room = rooms.get(roomId);
		if (room == null) {
			room = new HashMap<String, ChatRoomMember>();
			rooms.put(roomId, room);
		}
		for (ChatRoomMember member : members) {
			room.put(member.getAccount(), member);
		}
	}

	/** The member, or null when not fetched. */
	public synchronized ChatRoomMember getMember(String roomId, String account) {
		Map<String, ChatRoomMember> room = rooms.get(roomId);
		return room == null ? null : room.get(account);
	}

	public synchronized void clearRoom(String roomId) {
		// Drops the whole room; getMember returns null for it until saveMembers runs again.
		rooms.remove(roomId);
	}
}
