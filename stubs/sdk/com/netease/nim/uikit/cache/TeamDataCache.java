// Stand-in for the NetEase IM UI kit (the host IM service's UI library): team members cached from
// TeamService per team.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores a team's member list under its id only on code 200; the callback, when given, hears every
 * outcome.
 */
public class TeamDataCache {

	private static final TeamDataCache INSTANCE = new TeamDataCache();

	private final Map<String, List<TeamMember>> members = new HashMap<String, List<TeamMember>>();

	public static TeamDataCache getInstance() {
		return INSTANCE;
	}

	public void fetchTeamMemberList(final String teamId, final SimpleCallback<List<TeamMember>> callback) {
		NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
			@Override
			public void onResult(int code, List<TeamMember> result, Throwable exception) {
				boolean success = code == 200;
				if (success) {
					members.put(teamId, result);
				}
				if (callback != null) {
					callback.onResult(success, result);
				}
			}
		});
	}
}
