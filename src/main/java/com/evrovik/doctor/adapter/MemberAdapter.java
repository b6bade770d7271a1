/*
 * Shows members from a list it holds by reference. setMembers swaps in the caller's list and
 * refreshes; clear swaps in an empty list without refreshing. The mute button depends on
 * MemberMangerActivity's static isManager flag. A click goes straight to the static setMemberGag
 * with the member's user id and the new state.
 */
package com.evrovik.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.MemberMangerActivity;
import com.evrovik.doctor.mode.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a chat room's members: the name, and for a manager looking at another member a button
 * that mutes the member ("-2") or lets a muted one speak again ("2").
 */
public class MemberAdapter extends BaseAdapter {

	private final MemberMangerActivity activity;
	private List<GroupMember> members = new ArrayList<GroupMember>();

	public MemberAdapter(MemberMangerActivity activity) {
		this.activity = activity;
	}

	public List<GroupMember> getMembers() {
		return members;
	}

	public void setMembers(List<GroupMember> members) {
		this.members = members;
		notifyDataSetChanged();
	}

	public void clear() {
		members = new ArrayList<GroupMember>();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are recycled, so each step below resets every field of a reused row.
			convertView = View.inflate(activity, R.layout.item_chat_room_member, null);
		}
		final GroupMember member = getItem(position);
		TextView nameText = (TextView) convertView.findViewById(R.id.tv_member_name);
		Button gagButton = (Button) convertView.findViewById(R.id.btn_member_gag);
		if (member.isManager()) {
			nameText.setText(member.getName() + " (" + activity.getString(R.string.member_manager) + ")");
		} else {
			nameText.setText(member.getName());
		}
		// The button hides when the viewer is not a manager or when the row is a manager. Setting
		// GONE here also clears a button left visible on a recycled row.
		if (!MemberMangerActivity.isManager || member.isManager()) {
			gagButton.setVisibility(View.GONE);
			return convertView;
		}
		// State "-2" marks a muted member. Any other value, null included, counts as not muted.
		final boolean gagged = "-2".equals(member.getState());
		gagButton.setVisibility(View.VISIBLE);
		gagButton.setText(gagged ? R.string.member_speak : R.string.member_gag);
		// A new listener is set on every bind, so a recycled button acts on the member now shown,
		// not on the one it was first made for.
		gagButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the state: a muted member is sent "2", any other member "-2".
				MemberMangerActivity.setMemberGag(member.getUserId(), gagged ? "2" : "-2");
			}
		});
		return convertView;
	}
}
