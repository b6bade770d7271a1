/*
 * Checks the tab counts on the question list screen, then switches to the answered tab and checks
 * that its list ends with question 602.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.PutQuestionListItem;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The questions put to the doctor: counts on both tabs, and the answered tab lists the answered one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AskAndAnswerListActivityTest {

	@Test
	public void countsBothTabsAndShowsTheAnsweredQuestion() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		AskAndAnswerListActivity activity = Robolectric.buildActivity(AskAndAnswerListActivity.class).setup().get();
		TextView waiting = (TextView) activity.findViewById(R.id.ctv_waitAnswerCount);
		TextView answered = (TextView) activity.findViewById(R.id.ctv_meAnsweredCount);
		// Advances the main looper 300 ms first, so that work posted with a delay gets run before
		// the test waits on the server.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// The waiting count arrives with the server reply. The answered count comes in the same
		// update, so it is read without waiting again.
		assertTrue(StubServerApp.waitFor(() -> waiting.getText().toString().equals("待我回答(3)")));
		assertEquals("我已回答(1)", answered.getText().toString());

		answered.performClick();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.askAnswerPullToRefListView))
				.getRefreshableView();
		// Waits until the adapter's last item is a question row, since the adapter can also hold
		// items of other types.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() > 0
				&& list.getAdapter().getItem(list.getAdapter().getCount() - 1) instanceof PutQuestionListItem));
		// Keeps the last question row in the adapter. On this tab, that is the single answered
		// question, 602.
		PutQuestionListItem row = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof PutQuestionListItem) row = (PutQuestionListItem) list.getAdapter().getItem(i);
		assertEquals("602", row.getPutQuestionID());
	}
}
