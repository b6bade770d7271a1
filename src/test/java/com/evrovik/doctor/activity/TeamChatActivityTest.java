/*
 * Checks TeamChatActivity against the IM SDK's team and message services. For a known team, the
 * title shows the team name with its member count, and a typed message ends up in the team
 * session. For an unknown team, the screen closes with a failure toast. The team account reaches
 * the activity through the account extra that intent builds.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Team chat: the title shows the team, a typed message goes to the team; an unknown team closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class TeamChatActivityTest {

	private static Intent intent(String account) {
		return new Intent(RuntimeEnvironment.getApplication(), TeamChatActivity.class).putExtra("account", account);
	}

	@Test
	public void sendsToTheTeamNamedInTheTitle() throws Exception {
		// Team t601 is registered with two members before the activity starts, so the activity's
		// lookup finds it.
		NIMClient.getService(TeamService.class).putTeam(new Team("t601", "会诊", null, 2),
				Arrays.asList(new TeamMember("t601", "1001"), new TeamMember("t601", "1002")));
		TeamChatActivity activity = Robolectric.buildActivity(TeamChatActivity.class, intent("t601")).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.header_title);
		// The title is the team name followed by the member count in parentheses; two members give
		// (2人).
		assertTrue(StubServerApp.waitFor(() -> "会诊(2人)".equals(title.getText().toString())));

		((EditText) activity.findViewById(R.id.editTextMessage)).setText("患者今晚复诊");
		activity.findViewById(R.id.buttonSendMessage).performClick();
		List<String> sent = new ArrayList<>();
		// The team session's messages are queried back through the message service; the callback
		// copies the first result's content into sent.
		NIMClient.getService(MsgService.class).queryMessageList("t601", SessionTypeEnum.Team, 0, 1)
				.setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
					@Override
					public void onResult(int code, List<IMMessage> result, Throwable exception) {
						sent.add(result.get(0).getContent());
					}
				});
		// The callback may run later, so the list is polled rather than checked at once.
		assertTrue(StubServerApp.waitFor(() -> sent.contains("患者今晚复诊")));
	}

	@Test
	public void unknownTeamClosesTheScreen() throws Exception {
		// Team t999 was never registered, so the activity's team lookup fails.
		TeamChatActivity activity = Robolectric.buildActivity(TeamChatActivity.class, intent("t999")).setup().get();
		// The screen finishes itself after the failed lookup; the toast is checked after that.
		assertTrue(StubServerApp.waitFor(activity::isFinishing));
		assertEquals("获取群组信息失败!", ShadowToast.getTextOfLatestToast());
	}
}
