/*
 * Robolectric test of the chat room member screen for the doctor, user 1001. It seeds the chat
 * room service with account 2001 as a NORMAL member of room 187642 and opens MemberMangerActivity
 * with that room id. It waits for the rows and checks that the first one shows 张伟. It then taps
 * that row's gag button and polls until the button reads 解除禁言.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The class room's members: the online ones listed, one muted by the doctor who runs the room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MemberMangerActivityTest {

	@Test
	public void mutingAnOnlineMember() throws Exception {
		// Stored first because the screen reads the user id when it loads.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		// The room id here must equal the ROOM_ID extra below, or the seeded member would not be
		// listed.
		NIMClient.getService(ChatRoomService.class).putMember(new ChatRoomMember("187642", "2001", MemberType.NORMAL, true));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberMangerActivity.class)
				.putExtra(MemberMangerActivity.ROOM_ID, "187642");
		MemberMangerActivity activity = Robolectric.buildActivity(MemberMangerActivity.class, intent).setup().get();
		ListView list = ((com.elveria.widget.pulltorefresh.PullToRefreshListView) activity.findViewById(R.id.lv_chat_room))
				.getRefreshableView();
		// Checks child views as well as the adapter, since getChildAt below needs rows that have
		// been laid out.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
				&& list.getChildCount() > 0));
		// Taking the child just after the header views assumes the list is scrolled to its top, as
		// it is right after loading.
		View row = list.getChildAt(list.getHeaderViewsCount());
		// The row shows the name 张伟, not the account 2001.
		assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_member_name)).getText().toString());

		Button gag = (Button) row.findViewById(R.id.btn_member_gag);
		gag.performClick();
		// The row is looked up again on each poll, since the list can rebuild its row views when
		// the data changes.
		assertTrue(StubServerApp.waitFor(() -> {
			View r = list.getChildAt(list.getHeaderViewsCount());
			return "解除禁言".equals(((Button) r.findViewById(R.id.btn_member_gag)).getText().toString());
		}));
	}
}
