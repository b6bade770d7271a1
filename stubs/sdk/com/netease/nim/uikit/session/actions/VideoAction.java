// Stand-in for the NetEase IM UI kit (the host IM service's UI library): the "video" action. The in-memory
// IM service carries no video messages, so the action does nothing.
package com.netease.nim.uikit.session.actions;

public class VideoAction extends BaseAction {

	public VideoAction() {
		super(android.R.drawable.ic_media_play, 0);
	}

	@Override
	public void onClick() {
	}
}
