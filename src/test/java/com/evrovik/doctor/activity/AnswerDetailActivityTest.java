package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A paid question's detail: a waiting one leads to the reply screen; an answer older than an hour can't be redone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AnswerDetailActivityTest {

	static AnswerDetailActivity open(String questionId) throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class);
		intent.putExtra("putQuestionID", questionId);
		intent.putExtra(AnswerDetailActivity.FROM_TYPE, AnswerDetailActivity.FROM_LIST);
		AnswerDetailActivity activity = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
		// The detail is asked for 300 ms after the screen is set up.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		View content = activity.findViewById(R.id.ll);
		assertTrue(StubServerApp.waitFor(() -> content.getVisibility() == View.VISIBLE));
		return activity;
	}

	@Test
	public void waitingQuestionOpensTheReplyScreen() throws Exception {
		AnswerDetailActivity activity = open("601");
		assertEquals("患者提问：吸入激素用了两周还是喘，要不要换药？",
				((TextView) activity.findViewById(R.id.tv_ask_content)).getText().toString());
		activity.findViewById(R.id.btn_answer).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReplyAskAnswerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("601", next.getStringExtra("putQuestionID"));
	}

	@Test
	public void answerOlderThanAnHourCannotBeRedone() throws Exception {
		AnswerDetailActivity activity = open("602");
		assertEquals("我的回答：建议先做一次肺功能和支气管舒张试验。",
				((TextView) activity.findViewById(R.id.tv_answer_content)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_answer).getVisibility());
	}
}
