package com.evrovik.doctor.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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

/** The answer page lists the paid questions still waiting for this doctor's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AskAnswerActivityTest {

	@Test
	public void listsTheQuestionsWaitingForAnAnswer() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		AskAnswerActivity activity = Robolectric.buildActivity(AskAnswerActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.askAnswerPullToRefListView))
				.getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
		boolean waiting = false, answered = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (!(row instanceof PutQuestionListItem)) continue;
			String content = ((PutQuestionListItem) row).getPutQuestionContent();
			waiting |= content.startsWith("吸入激素用了两周");
			answered |= content.startsWith("运动后胸闷");
		}
		assertTrue(waiting);
		assertTrue(!answered);
	}
}
