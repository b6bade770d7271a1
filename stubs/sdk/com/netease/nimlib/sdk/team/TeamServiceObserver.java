// Stand-in for the NetEase IM SDK (a host IM service): observers of teams changed and removed, called on the
// main thread. deliverUpdate and deliverRemove are the stand-in-only hooks TeamService uses.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamServiceObserver {

	private final List<Observer<List<Team>>> updateObservers = new ArrayList<Observer<List<Team>>>();
	private final List<Observer<Team>> removeObservers = new ArrayList<Observer<Team>>();

	public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
		NIMClient.toggleObserver(updateObservers, observer, register);
	}

	public void observeTeamRemove(Observer<Team> observer, boolean register) {
		NIMClient.toggleObserver(removeObservers, observer, register);
	}

	public void deliverUpdate(List<Team> teams) {
		NIMClient.notifyObservers(updateObservers, teams);
	}

	public void deliverRemove(Team team) {
		NIMClient.notifyObservers(removeObservers, team);
	}
}
