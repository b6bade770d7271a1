// Stand-in for the NetEase IM UI kit (the host IM service's UI library): what the chat panels ask of the
// screen hosting them.
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
	boolean sendMessage(IMMessage message);

	void onInputPanelExpand();

	void shouldCollapseInputPanel();

	boolean isLongClickEnabled();
}
