/*
 * Drives team creation end to end against the stub application. It stores a user id, types a team
 * name into CreateTeamActivity, taps the header's right button, and waits for the screen to finish
 * with the expected toast. The intent that screen started then builds TeamInfoActivity. That
 * screen's header title must come to read the team name followed by a member count of one.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.fragment.chat.team.activity.TeamInfoActivity;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A doctor names a new team; the server creates it and its info screen shows it with the doctor as only member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CreateTeamActivityTest {

	@Test
	public void createdTeamOpensItsInfo() throws Exception {
		// Saved before the activity is built, so anything it reads from PUtil at setup already
		// sees user 1001.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		CreateTeamActivity activity = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.create_group_et)).setText("哮喘随访群");
		StubServerApp.tappable(activity.findViewById(R.id.right_btn_tv)).performClick();
		// Finishing is taken as the sign that the create call has returned, so the toast is
		// checked only after it.
		assertTrue(StubServerApp.waitFor(activity::isFinishing));
		assertEquals("群组创建成功", ShadowToast.getTextOfLatestToast());

		// The team info screen is built from the exact intent the create screen started, so it
		// gets whatever extras that screen put on it.
		Intent next = shadowOf(activity).getNextStartedActivity();
		TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class, next).setup().get();
		TextView title = (TextView) info.findViewById(R.id.header_title);
		assertTrue(StubServerApp.waitFor(() -> "哮喘随访群(1人)".equals(title.getText().toString())));
	}
}
