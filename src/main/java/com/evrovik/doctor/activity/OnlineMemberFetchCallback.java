/*
 * Callback for an online member query of a chat room: it caches the returned members by room. It
 * then appends to fetchedMembers each displayed member whose user id matches an online account and
 * hands that list to the adapter.
 */
package com.evrovik.doctor.activity;

import com.evrovik.doctor.activity.fragment.chat.cache.ChatRoomMemberCache;
import com.evrovik.doctor.mode.GroupMember;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * Online members of the room from the IM service: of the sorted members, those online are listed.
 */
public class OnlineMemberFetchCallback implements RequestCallback<List<ChatRoomMember>> {

	private final MemberMangerActivity activity;

	public OnlineMemberFetchCallback(MemberMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ChatRoomMember> online) {
		// The room id is read from the first member, so an empty reply caches nothing.
		if (!online.isEmpty()) {
			ChatRoomMemberCache.getInstance().saveMembers(online.get(0).getRoomId(), online);
		}
		// The order of displayMembers is kept, and the break adds each member at most once per
		// pass.
		for (GroupMember member : activity.displayMembers) {
			for (ChatRoomMember chatRoomMember : online) {
				if (chatRoomMember.getAccount().equals(member.getUserId())) {
					activity.fetchedMembers.add(member);
					break;
				}
			}
		}
		activity.memberAdapter.setMembers(activity.fetchedMembers);
	}

	/**
	 * Failures leave the list unchanged.
	 */
	@Override
	public void onFailed(int code) {
	}

	@Override
	public void onException(Throwable exception) {
	}
}
