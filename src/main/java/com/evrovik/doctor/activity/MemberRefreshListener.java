/*
 * Pull-to-refresh handler for the room member list: each pull calls the activity's
 * loadRoomMembers, so the members are fetched again.
 */
package com.evrovik.doctor.activity;

import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulling MemberMangerActivity's list reloads the members.
 */
public class MemberRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final MemberMangerActivity activity;

	public MemberRefreshListener(MemberMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadRoomMembers();
	}
}
