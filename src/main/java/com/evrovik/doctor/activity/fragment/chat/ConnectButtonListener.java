package com.evrovik.doctor.activity.fragment.chat;

import android.view.View;

import com.evrovik.doctor.activity.ConnectActivity;

/**
 * The voice banner of ConnectActivity: a room manager's tap asks to mute the whole room, or to let
 * it speak again.
 */
public class ConnectButtonListener implements View.OnClickListener {

	private final ChatRoomMessageFragment fragment;

	public ConnectButtonListener(ChatRoomMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.connectActivity.sendGagRequest();
	}
}
