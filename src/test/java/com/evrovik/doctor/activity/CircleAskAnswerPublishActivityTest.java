/*
 * Follows one question from asking to deletion. MainActivity's third tab and its second top tab
 * lead to the unanswered-question list, whose wrapped adapter starts with two questions. The
 * header's right button opens CircleAskAnswerPublishActivity, which starts
 * CircleAskAnswerDoctorActivity for a result; the test builds that picker from the same intent,
 * picks the only doctor in the second title group and passes the picker's result back through
 * receiveResult. Submitting shows a toast, the screen finishes after a further delay, and the list
 * reloads to three rows with the new question first. Opening that question and confirming deletion
 * must finish the detail screen and bring the list back to two.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Ask the experts, choosing a doctor by title; the question is listed; then delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CircleAskAnswerPublishActivityTest {

	@Test
	public void questionToAChosenDoctorIsListedAndCanBeDeletedByItsAuthor() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabBar_btn3).performClick();
		// Runs the tab switch's pending main-thread work, so the second top tab exists before it
		// is tapped.
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(main.findViewById(R.id.top_tab2)).performClick();
		// Advances the main looper by 200 ms, so delayed work from the top-tab switch runs before
		// no_reply_ll is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		StubServerApp.tappable(main.findViewById(R.id.no_reply_ll)).performClick();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.circle_askanswer_lv)).getRefreshableView();
		// getWrappedAdapter is called inside each later check rather than once here, so a replaced
		// inner adapter would still be seen.
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		assertTrue(StubServerApp.waitFor(() -> rows.getWrappedAdapter().getCount() == 2));

		StubServerApp.tappable(main.findViewById(R.id.right_btn_tv)).performClick();
		Intent toAsk = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleAskAnswerPublishActivity.class.getName(), toAsk.getComponent().getClassName());
		CircleAskAnswerPublishActivity ask = Robolectric.buildActivity(CircleAskAnswerPublishActivity.class, toAsk).setup().get();

		// Choose the associate chief physician (副主任医师) among the titles.
		StubServerApp.tappable(ask.findViewById(R.id.setting_doctor_fl)).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(ask).getNextStartedActivityForResult();
		// The picker is built from the intent the publish screen started for a result, so it
		// receives the same extras.
		CircleAskAnswerDoctorActivity doctors = Robolectric.buildActivity(CircleAskAnswerDoctorActivity.class, choose.intent).setup().get();
		ExpandableListView titles = (ExpandableListView) doctors.findViewById(R.id.doctor_list_ev);
		assertTrue(StubServerApp.waitFor(() -> titles.getExpandableListAdapter().getGroupCount() == 4));
		// Expanding group 1 shows the second title's doctors, which are awaited before a row is
		// clicked.
		titles.expandGroup(1);
		assertTrue(StubServerApp.waitFor(() -> titles.getExpandableListAdapter().getChildrenCount(1) == 1));
		titles.performItemClick(null, 2, 0); // the title's first doctor, under its group row
		StubServerApp.tappable(doctors.findViewById(R.id.left_btn_tv)).performClick();
		// The two activities are built separately, so the picker's result code and intent are
		// copied into the publish screen through receiveResult.
		shadowOf(ask).receiveResult(choose.intent, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
		assertEquals("李芳", ((TextView) ask.findViewById(R.id.answer_doctor_tv)).getText().toString());

		((EditText) ask.findViewById(R.id.content_et)).setText("重度哮喘患者能否使用生物制剂？");
		ask.findViewById(R.id.submit_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast())));
		// Advances 1300 ms past the toast, because the screen finishes only after a delay;
		// isFinishing is checked after this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertTrue(ask.isFinishing());

		// The list reloads with the new question first, addressed to the chosen doctor.
		assertTrue(StubServerApp.waitFor(() -> rows.getWrappedAdapter().getCount() == 3));
		AskAnswer mine = (AskAnswer) rows.getWrappedAdapter().getItem(0);
		assertEquals("重度哮喘患者能否使用生物制剂？", mine.getContent());
		// The usercode "1002" ties the saved question to the doctor picked above.
		assertEquals("1002", mine.getDisplayAnswerDoctoryList().get(0).getUsercode());

		// Open it and delete it: it leaves the list.
		list.performItemClick(null, 1, 0);
		CircleAskAnswerDetailActivity detail = Robolectric.buildActivity(CircleAskAnswerDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both must hold together: the detail screen closes, and the reloaded list is back to two
		// questions.
		assertTrue(StubServerApp.waitFor(() -> detail.isFinishing() && rows.getWrappedAdapter().getCount() == 2));
	}
}
