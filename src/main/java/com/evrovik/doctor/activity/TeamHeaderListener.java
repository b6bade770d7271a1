package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of CreateTeamActivity: the left button closes the page, the right one creates a team with
 * the typed name.
 */
public class TeamHeaderListener implements HeaderView.OnHeaderClickListener {

	private final CreateTeamActivity activity;

	public TeamHeaderListener(CreateTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftViewClick(View v) {
		activity.finish();
	}

	@Override
	public void onRightViewClick(View v) {
		activity.createTeam(activity.teamNameInput.getText().toString().trim());
	}
}
