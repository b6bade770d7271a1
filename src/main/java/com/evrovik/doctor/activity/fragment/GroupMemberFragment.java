/*
 * Lets the user pick one member of the IM team named by the "tid" argument. It fetches the member
 * list from TeamDataCache and shows each member's account. It returns the tapped account to the
 * calling activity as "account" with RESULT_OK and finishes that activity.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 选择回复的人: the members of the IM team ("tid" argument); the tapped member's account is
 * returned to the caller as "account".
 */
public class GroupMemberFragment extends Fragment {

	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root view must be a ListView for this cast to succeed.
		ListView listView = (ListView) inflater.inflate(R.layout.frg_group_member, container, false);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Activity activity = getActivity();
				// The result is the account string shown in the tapped row, read from the adapter
				// by position.
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("account", adapter.getItem(position)));
				activity.finish();
			}
		});
		// The arguments must hold "tid".
		TeamDataCache.getInstance().fetchTeamMemberList(getArguments().getString("tid"), new SimpleCallback<List<TeamMember>>() {
			@Override
			public void onResult(boolean success, List<TeamMember> result) {
				// If the fetch fails, the list stays empty and no message is shown.
				if (success) {
					for (TeamMember member : result) {
						// Accounts are added in the order the cache returns them.
						adapter.add(member.getAccount());
					}
				}
			}
		});
		return listView;
	}
}
