/*
 * Logs in as userId "1001" with authentication 2 and full info. It then searches questions in
 * CircleAskAnswerSearchActivity by typing a keyword and sending the keyboard's search action, and
 * opens the single result in CircleAskAnswerDetailActivity through the started intent. On the
 * detail screen it checks the question text and the asked doctor, waits for the reply bar to show
 * for this doctor, sends a reply and waits for the reply list to grow to one. A long press on that
 * reply, followed by the positive button in the dialog, must bring the list back to zero. The same
 * adapter object is held throughout, so the replies must change inside it.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A Q&A thread found by search: read the replies, reply, delete my reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CircleAskAnswerDetailActivityTest {

	@Test
	public void askedDoctorRepliesAndDeletesTheReply() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);

		// Find the patient's question addressed to this doctor and open it.
		CircleAskAnswerSearchActivity search = Robolectric.buildActivity(CircleAskAnswerSearchActivity.class).setup().get();
		EditText keyword = StubServerApp.tappable((EditText) search.findViewById(R.id.keyword_et));
		keyword.setText("咳醒");
		// The search starts from the keyboard's search action, so calling onEditorAction with
		// IME_ACTION_SEARCH triggers it without a key press.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView results = ((PullToRefreshListView) search.findViewById(R.id.circle_askanswer_lv)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> results.getAdapter().getCount() == 2)); // the list header and one question
		// Position 1 skips the single header row and opens the one question.
		results.performItemClick(null, 1, 0);
		Intent open = shadowOf(search).getNextStartedActivity();
		CircleAskAnswerDetailActivity detail = Robolectric.buildActivity(CircleAskAnswerDetailActivity.class, open).setup().get();

		TextView content = (TextView) detail.findViewById(R.id.question_content_tv);
		assertEquals("最近晚上总是咳醒，需要加药吗？", content.getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.question_doctor_tv)).getText().toString().contains("王明"));
		// The doctor asked may reply.
		assertTrue(StubServerApp.waitFor(() -> detail.findViewById(R.id.sendreply_ll).getVisibility() == View.VISIBLE));
		ListView replies = (ListView) detail.findViewById(R.id.reply_list_ev);
		ListAdapter adapter = replies.getAdapter();
		// Checked before sending, so the later count of 1 can only come from the new reply.
		assertEquals(0, adapter.getCount());

		((EditText) detail.findViewById(R.id.reply_content_et)).setText("建议先复查肺功能");
		detail.findViewById(R.id.send_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 1));

		// Long-press my reply and confirm: it is gone from the thread.
		replies.getOnItemLongClickListener().onItemLongClick(replies, null, 0, 0);
		// Confirms the deletion through the latest AlertDialog, the one the long press opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> adapter.getCount() == 0));
	}
}
