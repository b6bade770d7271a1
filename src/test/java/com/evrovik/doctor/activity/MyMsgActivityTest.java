package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.MyMessage;
import com.evrovik.doctor.util.PUtil;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/** The inbox; opening marks read, deleting removes; a pushed message opens and the badge follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyMsgActivityTest {

	private static int badge(MainActivity main) {
		return shadowOf(main.tabBar_btn5.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** Lets the mark-read call (whose reply shows nothing) reach the server. */
	private static void settle() throws InterruptedException {
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
	}

	/** Rows of the list, without the pull-to-refresh header and footer. */
	static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void inboxReadDeleteAndPushedMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PUtil pUtil = PUtil.getInstance(app);
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(StubServerApp.waitFor(() -> main.msg_new_num == 2));
		main.findViewById(R.id.tabBar_btn5).performClick();
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(main.findViewById(R.id.right_btn_tv)).performClick();
		Intent inbox = shadowOf(main).getNextStartedActivity();
		assertEquals(MyMsgActivity.class.getName(), inbox.getComponent().getClassName());

		MyMsgActivity msgs = Robolectric.buildActivity(MyMsgActivity.class, inbox).setup().get();
		ListView lv = ((PullToRefreshListView) msgs.findViewById(R.id.my_msg_lv)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 2));
		shadowOf(lv).populateItems();
		// Newest first: open 认证说明 (cmsid 102); it is marked read on the server.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent detail = shadowOf(msgs).getNextStartedActivity();
		assertEquals(102, ((MyMessage) detail.getSerializableExtra("myMessage")).getCmsid());
		Robolectric.buildActivity(MyMsgDetailActivity.class, detail).setup();
		settle();
		// The push service tells of a new notice: the badge reloads and counts one unread.
		JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "通知", "您有新消息", "{}");
		assertTrue(StubServerApp.waitFor(() -> main.msg_new_num == 1));
		assertEquals(R.drawable.selector_bar_me_new, badge(main));

		// Long press deletes the other notice.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(2), 2, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 1));

		// A push opened for notice 101 lands on it; once read, no notice is unread.
		JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "通知", "系统通知",
				"{\"url\":\"/notice/101.html\",\"messageId\":101,\"year\":2016}");
		ShadowLooper.idleMainLooper();
		Intent pushed = shadowOf(app).getNextStartedActivity();
		assertEquals(MyMsgDetailActivity.class.getName(), pushed.getComponent().getClassName());
		Robolectric.buildActivity(MyMsgDetailActivity.class, pushed).setup();
		settle();
		JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "通知", "您有新消息", "{}");
		assertTrue(StubServerApp.waitFor(() -> main.msg_new_num == 0));
	}
}
