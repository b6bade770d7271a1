/*
 * Robolectric test of the reply picker. It seeds the IM team service with team t58 holding
 * accounts 1001 and 2001, then opens GroupMemberActivity with "sessionId" t58. It waits for the
 * member rows to load and taps 2001, then checks that the activity finishes with RESULT_OK and
 * returns the picked account in the "account" extra.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Picking the team member to reply to from the IM team's members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class GroupMemberActivityTest {

	@Test
	public void returnsThePickedMember() throws Exception {
		PatientScreens.logIn();
		// The activity finds the team through the "sessionId" extra, so the team id here must
		// match the extra given below.
		NIMClient.getService(TeamService.class).putTeam(new Team("t58", "哮喘群", null, 2),
				Arrays.asList(new TeamMember("t58", "1001"), new TeamMember("t58", "2001")));
		GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class,
				new Intent().putExtra("sessionId", "t58")).setup().get();
		ListView members = (ListView) activity.findViewById(R.id.group_member_lv);
		// The rows fill asynchronously, so the test polls rather than reading the list at once.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(members, "2001") != null));
		PatientListRows.tap(members, PatientListRows.row(members, "2001"));
		// A single tap both sets the result and finishes the activity, with no confirm step.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("2001", shadowOf(activity).getResultIntent().getStringExtra("account"));
	}
}
