// Stand-in for the NetEase IM SDK (a host IM service): what the app supplies to show users and teams
// (default avatar, a user's info, a team icon).
package com.netease.nimlib.sdk.uinfo;

import android.graphics.Bitmap;

public interface UserInfoProvider {

	interface UserInfo {
		String getAccount();

		String getName();

		String getAvatar();
	}

	int getDefaultIconResId();

	UserInfo getUserInfo(String account);

	Bitmap getTeamIcon(String teamId);
}
