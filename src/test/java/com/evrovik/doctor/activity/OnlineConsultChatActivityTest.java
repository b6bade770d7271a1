/*
 * Registers team t501 with members 1001 and 2001 in the NIM team service, then opens
 * OnlineConsultChatActivity for that team and for consult 501. The test waits for the team name in
 * the header, sends a message from the input box and reads it back through MsgService. It then
 * ends the consult from the left header button and its dialog. After ending, the time-left view
 * must be gone and the input disabled, while before that the activity must not be finishing.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Online consult chat: the doctor answers in the consult's team, then ends the consult on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class OnlineConsultChatActivityTest {

	@Test
	public void answeringThenEndingLocksTheChat() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		// The team must exist before the activity starts, since the header title expected below is
		// its name.
		NIMClient.getService(TeamService.class).putTeam(new Team("t501", "张伟的咨询", null, 2),
				Arrays.asList(new TeamMember("t501", "1001"), new TeamMember("t501", "2001")));
		// account names the chat team and consultId names the server consult; both are passed as
		// intent extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineConsultChatActivity.class)
				.putExtra("account", "t501").putExtra("consultId", "501");
		OnlineConsultChatActivity activity = Robolectric.buildActivity(OnlineConsultChatActivity.class, intent)
				.setup().get();
		TextView title = (TextView) activity.findViewById(R.id.header_title);
		assertTrue(StubServerApp.waitFor(() -> "张伟的咨询".equals(title.getText().toString())));
		// The screen must stay open once the team has loaded.
		assertFalse(activity.isFinishing());

		EditText input = (EditText) activity.findViewById(R.id.editTextMessage);
		input.setText("每天早晚各吸一次");
		activity.findViewById(R.id.buttonSendMessage).performClick();
		// sent is filled only inside the callback, so the wait below keeps checking until the
		// callback has run.
		List<String> sent = new ArrayList<>();
		NIMClient.getService(MsgService.class).queryMessageList("t501", SessionTypeEnum.Team, 0, 1)
				.setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
					@Override
					public void onResult(int code, List<IMMessage> result, Throwable exception) {
						// The first result is taken as the message just sent.
						sent.add(result.get(0).getContent());
					}
				});
		assertTrue(StubServerApp.waitFor(() -> sent.contains("每天早晚各吸一次")));

		// The left header button ends the consult here, and the positive dialog button confirms
		// it.
		StubServerApp.tappable(activity.findViewById(R.id.left_btn_tv)).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		View timeLeft = activity.findViewById(R.id.tv_surplustimes);
		assertTrue(StubServerApp.waitFor(() -> timeLeft.getVisibility() == View.GONE));
		assertFalse(input.isEnabled());
	}
}
