// Stand-in for the NetEase IM SDK (a host IM service): teams and their members kept in memory. putTeam and
// dismissTeam are stand-in-only hooks (the IM server creating, changing or dismissing a team); they
// notify TeamServiceObserver.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamService {

	/** SDK code for a team that does not exist. */
	public static final int CODE_TEAM_NOT_EXIST = 803;

	private final Map<String, Team> teams = new HashMap<String, Team>();
	private final Map<String, List<TeamMember>> members = new HashMap<String, List<TeamMember>>();

	public synchronized InvocationFuture<Team> queryTeam(String teamId) {
		Team team = teams.get(teamId);
		return new InvocationFuture<Team>(team, team == null ? CODE_TEAM_NOT_EXIST : 200);
	}

	public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
		List<TeamMember> list = members.get(teamId);
		if (list == null) {
			return new InvocationFuture<List<TeamMember>>(null, CODE_TEAM_NOT_EXIST);
		}
		return new InvocationFuture<List<TeamMember>>(new ArrayList<TeamMember>(list), 200);
	}

	/** Stand-in only: a team is created or changed, with its members. */
	public void putTeam(Team team, List<TeamMember> teamMembers) {
		synchronized (this) {
			teams.put(team.getId(), team);
			members.put(team.getId(), new ArrayList<TeamMember>(teamMembers));
		}
		List<Team> updated = new ArrayList<Team>();
		updated.add(team);
		NIMClient.getService(TeamServiceObserver.class).deliverUpdate(updated);
	}

	/** Stand-in only: a team is dismissed. */
	public void dismissTeam(String teamId) {
		Team team;
		synchronized (this) {
			team = teams.remove(teamId);
			members.remove(teamId);
		}
		if (team != null) {
			NIMClient.getService(TeamServiceObserver.class).deliverRemove(team);
		}
	}
}
