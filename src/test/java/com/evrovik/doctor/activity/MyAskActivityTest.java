/*
 * Drives a doctor's own question through its whole life against the stub server. Two questions are
 * published and answered by calling the network requests directly, then the list screen, the
 * detail screen, a push notification and two kinds of delete are exercised in that order. The user
 * id kept in PUtil is switched between 1001 and 1002 so that each request is made as the right
 * doctor, and it goes back to 1001 before any screen reads it. The one list view lv stays open
 * throughout, so its row count later shows deletes made from another activity.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyAskService;
import com.evrovik.doctor.request.CircleAskAnswerPublishRequest;
import com.evrovik.doctor.request.CircleAskAnswerSendReplyRequest;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;

/** My questions with their answers, reply, delete; a push for a reply opens the question. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyAskActivityTest {

	/**
	 * Counts only the data rows, because the adapter of a list with headers and footers also
	 * counts those views; for example, a count of 4 with one header and one footer gives 2.
	 */
	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Lets a request made only to set the scene reach the server. */
	private static void settle() throws InterruptedException {
		// The sleep gives the request's background work time to reach the server, and the idle
		// then runs what it posted back to the main thread; idling before the reply is posted
		// would leave its callback unrun.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void myQuestionAnsweredRepliedOpenedFromPushAndDeleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PUtil pUtil = PUtil.getInstance(app);
		// These values are stored before any screen is built, so every activity started below
		// reads them.
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		// A plain activity serves only as the context that the request constructors take.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		// Doctor 1001 asks doctor 1002, who answers.
		pUtil.saveString("userId", "1001");
		HashMap<String, Object> ask = new HashMap<>();
		ask.put("usercode", "1001");
		ask.put("createdate", "2016-06-01 08:00:00");
		ask.put("title", "");
		ask.put("content", "雾化后需要漱口吗？");
		ask.put("doctorCodes", "1002");
		ask.put("imgNames", "");
		// Each publish is settled before the next one, so the two questions reach the server one
		// after the other; the same map is reused and only its content changes.
		new CircleAskAnswerPublishRequest(any, ask).execute();
		settle();
		ask.put("content", "儿童哮喘吸入激素剂量怎么定？");
		new CircleAskAnswerPublishRequest(any, ask).execute();
		settle();
		MyAskActivity mine = Robolectric.buildActivity(MyAskActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.circle_askanswer_lv)).getRefreshableView();
		// Both questions must be listed before an item is taken from the list.
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 2));
		// The first data row sits right after the headers; its id is what the reply request and
		// the push payload refer to.
		MyAskAnswer question = (MyAskAnswer) lv.getAdapter().getItem(lv.getHeaderViewsCount());
		// The answer is sent as the doctor who was asked, and then the id returns to the asker so
		// the detail screen loads as 1001.
		pUtil.saveString("userId", "1002");
		new CircleAskAnswerSendReplyRequest(any, question.getId(), "按年龄和体重，从低剂量开始。", 0).execute();
		settle();
		pUtil.saveString("userId", "1001");

		// populateItems lays out the list's children under Robolectric, so getChildAt returns a
		// view that the click can use.
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getChildAt(lv.getHeaderViewsCount()), lv.getHeaderViewsCount(), 0);
		// The click only records the intent, so the detail activity is built from that intent by
		// hand.
		Intent open = shadowOf(mine).getNextStartedActivity();
		MyAskAnswerDetailActivity detail = Robolectric.buildActivity(MyAskAnswerDetailActivity.class, open).setup().get();
		ListView replies = (ListView) detail.findViewById(R.id.reply_list_ev);
		// One reply, the answer from 1002, must load before the asker adds a second one through
		// the reply box.
		assertTrue(StubServerApp.waitFor(() -> replies.getAdapter().getCount() == 1));
		((EditText) detail.findViewById(R.id.reply_content_et)).setText("谢谢，明白了。");
		detail.findViewById(R.id.send_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> replies.getAdapter().getCount() == 2));

		// A push telling of a new answer, opened, lands on the question.
		JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "回复", "您有提问得到回复，请查看。",
				"{\"notitype\":1,\"year\":\"2016\",\"notiid\":" + question.getId() + "}");
		// Runs the main-looper work that the push delivery posted, after which the application has
		// recorded the activity it started.
		ShadowLooper.idleMainLooper();
		Intent pushed = shadowOf(app).getNextStartedActivity();
		assertEquals(MyAskAnswerDetailActivity.class.getName(), pushed.getComponent().getClassName());
		MyAskAnswerDetailActivity fromPush = Robolectric.buildActivity(MyAskAnswerDetailActivity.class, pushed).setup().get();
		ListView pushedReplies = (ListView) fromPush.findViewById(R.id.reply_list_ev);
		// Both replies must show, the answer and the asker's follow-up, which proves the push
		// opened the same question.
		assertTrue(StubServerApp.waitFor(() -> pushedReplies.getAdapter().getCount() == 2));

		// Deleting from the detail screen's header button and confirming the dialog removes the
		// question from the list that is still open, taking it from 2 rows to 1.
		StubServerApp.tappable(fromPush.findViewById(R.id.right_btn_tv)).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 1));

		// A long press on the other question in the list deletes it too; the list and its local copy drop it.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, lv.getHeaderViewsCount(), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 0));
		// The local MyAskService store must come back empty as well, so the deletes reach the
		// database and not only the adapter.
		assertTrue(((MyAskService) DBHelper.getInstance().getDAOService(MyAskService.class)).getAskAnswers(0, 10).isEmpty());
	}
}
