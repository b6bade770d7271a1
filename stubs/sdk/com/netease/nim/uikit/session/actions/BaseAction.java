// Stand-in for the NetEase IM UI kit (the host IM service's UI library): an action of a chat's "more" panel
// (send a picture, ...). It works in the panel's Container and sends through its ModuleProxy.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

	private final int iconResId;
	private final int titleId;
	private transient Container container;
	private int index;

	protected BaseAction(int iconResId, int titleId) {
		this.iconResId = iconResId;
		this.titleId = titleId;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getTitleId() {
		return titleId;
	}

	public Container getContainer() {
		return container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	/** The action's place in the panel; request codes carry it so results come back to this action. */
	public void setIndex(int index) {
		this.index = index;
	}

	public Activity getActivity() {
		return container.activity;
	}

	public String getAccount() {
		return container.account;
	}

	public SessionTypeEnum getSessionType() {
		return container.sessionType;
	}

	protected void sendMessage(IMMessage message) {
		container.proxy.sendMessage(message);
	}

	/** A request code in the 0x100-0xff00 range: (index + 1) in the high byte, the action's own code below. */
	protected int makeRequestCode(int requestCode) {
		return ((index + 1) << 8) + (requestCode & 0xff);
	}

	public abstract void onClick();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
