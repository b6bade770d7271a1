/*
 * Reports chat room send results for a ChatRoomMessageFragment: success does nothing, and a
 * failure or exception shows a toast, but only while the fragment is attached to an activity.
 */
package com.evrovik.doctor.activity.fragment.chat;

import com.evrovik.doctor.util.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

/**
 * Result of sending a chat room message: a failure is told with a toast.
 */
public class SendMessageCallback implements RequestCallback<Void> {

	private final ChatRoomMessageFragment fragment;

	public SendMessageCallback(ChatRoomMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Void result) {
	}

	@Override
	public void onFailed(int code) {
		if (fragment.getActivity() == null) {
			return;
		}
		// CODE_NOT_IN_ROOM gets its own toast, saying the user is no longer in the class and the
		// message was not sent; every other failure code gets the general send-failed text.
		if (code == ChatRoomService.CODE_NOT_IN_ROOM) {
			ToastUtils.show(fragment.getActivity(), "您已不在课堂中，消息未发出");
		} else {
			ToastUtils.show(fragment.getActivity(), "消息发送失败");
		}
	}

	@Override
	public void onException(Throwable exception) {
		if (fragment.getActivity() != null) {
			ToastUtils.show(fragment.getActivity(), "消息发送失败");
		}
	}
}
