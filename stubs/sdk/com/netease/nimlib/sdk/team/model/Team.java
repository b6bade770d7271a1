// Stand-in for the NetEase IM SDK (a host IM service): a team (group chat), e.g. a doctor's consult team.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public class Team implements Serializable {

	private final String id;
	private final String name;
	private final String icon;
	private final int memberCount;

	public Team(String id, String name, String icon, int memberCount) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.memberCount = memberCount;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public int getMemberCount() {
		return memberCount;
	}
}
