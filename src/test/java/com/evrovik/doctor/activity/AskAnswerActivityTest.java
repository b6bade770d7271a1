/*
 * Logs in as the doctor and checks that the answer page lists waiting questions and leaves out
 * answered ones. It then taps the first row and checks that the detail screen opens for that
 * question with FROM_LIST and shows its text once the detail arrives.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.PutQuestionListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The answer page lists the paid questions still waiting for this doctor's answer; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AskAnswerActivityTest {

	@Test
	public void listsTheQuestionsWaitingForAnAnswer() throws Exception {
		LoginActivityTest.logInAsTheDoctor();
		AskAnswerActivity activity = Robolectric.buildActivity(AskAnswerActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.askAnswerPullToRefListView))
				.getRefreshableView();
		// The stub server has three questions waiting, so the list should hold at least three
		// items.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
		boolean waiting = false, answered = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (!(row instanceof PutQuestionListItem)) continue;
			String content = ((PutQuestionListItem) row).getPutQuestionContent();
			// The waiting question's text must appear in the list. The answered one's text
			// ("运动后胸闷…") must not.
			waiting |= content.startsWith("吸入激素用了两周");
			answered |= content.startsWith("运动后胸闷");
		}
		assertTrue(waiting);
		assertTrue(!answered);

		// The first question row sits right after the header views.
		int position = list.getHeaderViewsCount();
		PutQuestionListItem question = (PutQuestionListItem) list.getItemAtPosition(position);
		// The row's child view must be shown and large enough to tap before the click is
		// simulated. Its index matches the list position because the list is scrolled to the top.
		list.performItemClick(StubServerApp.tappable(list.getChildAt(position)), position, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(question.getPutQuestionID(), next.getStringExtra("putQuestionID"));
		assertEquals(AnswerDetailActivity.FROM_LIST, next.getStringExtra(AnswerDetailActivity.FROM_TYPE));
		AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class, next).setup().get();
		// The detail is asked for 300 ms after the screen is set up.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		TextView asked = (TextView) detail.findViewById(R.id.tv_ask_content);
		// The question text is shown after a prefix, so the check uses endsWith and not equals.
		assertTrue(StubServerApp.waitFor(() -> detail.findViewById(R.id.ll).getVisibility() == View.VISIBLE
				&& asked.getText().toString().endsWith(question.getPutQuestionContent())));
	}
}
