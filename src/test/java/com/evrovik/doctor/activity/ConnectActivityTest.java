package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The class's chat room: entering it, writing and reading messages, being put out of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ConnectActivityTest {

	@Test
	public void chattingInTheClassRoomUntilKickedOut() throws Exception {
		// A real login logs into the IM service too; the room is entered only after it.
		LoginActivityTest.logInAsTheDoctor();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class)
				.putExtra("forumID", 501L).putExtra("roomId", 187642L).putExtra("roomName", "哮喘患者的日常管理");
		ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class, intent).setup().get();
		// The IM service answers and the page looks for its chat part after short delays.
		assertTrue(StubServerApp.waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return activity.messageFragment != null && activity.messageFragment.roomId != null;
		}));
		assertTrue(activity.enrollCountView.getText().toString().contains("3"));
		// The server lists the doctor among the class's members by the account the IM login used.
		assertTrue(activity.findViewById(R.id.iv_banner_voic).isShown());

		((EditText) activity.findViewById(R.id.editTextMessage)).setText("大家好，课堂开始了");
		activity.findViewById(R.id.buttonSendMessage).performClick();
		assertEquals("大家好，课堂开始了", NIMClient.getService(ChatRoomService.class).getRoomMessages("187642").get(0).getContent());

		ChatRoomMessage question = new ChatRoomMessage("187642", MsgTypeEnum.text, MsgDirectionEnum.In, "2001");
		question.setContent("请问吸入剂怎么用？");
		NIMClient.getService(ChatRoomService.class).receiveMessage(question);
		ListView messages = (ListView) activity.findViewById(R.id.messageListView);
		assertTrue(StubServerApp.waitFor(() -> messages.getAdapter().getCount() == 2));

		NIMClient.getService(ChatRoomServiceObserver.class).kickOut("187642",
				ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER);
		assertTrue(StubServerApp.waitFor(activity::isFinishing));
		assertEquals("你已被踢", ShadowToast.getTextOfLatestToast());
	}
}
