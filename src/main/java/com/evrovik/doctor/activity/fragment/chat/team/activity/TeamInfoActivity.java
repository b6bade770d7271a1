/*
 * Opened through start with a team id. The screen registers for EventBus events, starts a
 * TeamListTask for that id and, when a ContactGroupModel event arrives, puts the first group's
 * name and member count in the header. onDestroy cancels the task and unregisters.
 */
package com.evrovik.doctor.activity.fragment.chat.team.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.BaseActivity;
import com.evrovik.doctor.mode.ContactGroup;
import com.evrovik.doctor.mode.ContactGroupModel;
import com.evrovik.doctor.task.TeamListTask;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * Team info screen: the title shows the team's name and member count, loaded from the server.
 */
public class TeamInfoActivity extends BaseActivity {

	private HeaderView headerView;
	private TeamListTask teamListTask;

	public static void start(Context context, String teamId) {
		Intent intent = new Intent(context, TeamInfoActivity.class);
		// The extra key must match the one initViews reads back to build the task.
		intent.putExtra("teamId", teamId);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_team_info;
	}

	@Override
	protected void initViews() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
			@Override
			public void onLeftClick(ImageView leftImage) {
				finish();
			}
		});
		// Registered before load, so a reply posted right away still reaches onEventMainThread.
		EventBus.getDefault().register(this);
		teamListTask = new TeamListTask(this, getIntent().getStringExtra("teamId"));
		teamListTask.load();
	}

	/** No team in the reply (not one of the doctor's) shows the failure and closes the screen. */
	public void onEventMainThread(ContactGroupModel model) {
		if (!model.isSuccess || model.contactGroups.isEmpty()) {
			DialogUtil.showToast(this, R.string.loading_more_error);
			finish();
			return;
		}
		// Only the first group of the reply is shown; any others are ignored.
		ContactGroup group = model.contactGroups.get(0);
		// Example: group "Ward 3" with 12 members gives the title "Ward 3(12人)".
		headerView.setTitle(group.getGroupname() + "(" + group.getMembernum() + "人)");
	}

	@Override
	protected void onDestroy() {
		// Cancelled and unregistered before super.onDestroy, so no later reply event is delivered
		// to this finished screen.
		teamListTask.cancel();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
