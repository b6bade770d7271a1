/*
 * Answers three waiting questions, one per test and each by its own id, then opens the detail
 * through AnswerDetailActivityTest.open to see the result. start saves user 1001 and builds
 * ReplyAskAnswerActivity with the question id and answerType 0. The text test checks the live
 * character counter. The voice test supplies a 3000-byte file to AudioRecorder, then records for
 * three seconds of main-looper time. The refusal test checks that the detail hides the answer
 * button.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Answering a waiting paid question by text or by voice, or refusing it; each shows in its detail afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ReplyAskAnswerActivityTest {

	private static ReplyAskAnswerActivity start(String questionId) {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyAskAnswerActivity.class);
		// Questions 601, 603 and 604 each get their own test, so answering or refusing one leaves
		// the others untouched.
		intent.putExtra("putQuestionID", questionId);
		intent.putExtra("answerType", "0");
		return Robolectric.buildActivity(ReplyAskAnswerActivity.class, intent).setup().get();
	}

	@Test
	public void textAnswerIsCountedSentAndShown() throws Exception {
		ReplyAskAnswerActivity activity = start("601");
		StubServerApp.tappable(activity.findViewById(R.id.rl_text)).performClick();
		((EditText) activity.findViewById(R.id.et_answer_content)).setText("可以加用白三烯受体拮抗剂。");
		// The typed answer is 13 characters, shown against a limit of 300.
		assertEquals("13/300", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
		activity.findViewById(R.id.bt_send).performClick();
		assertTrue(StubServerApp.waitFor(activity::isFinishing));

		AnswerDetailActivity detail = AnswerDetailActivityTest.open("601");
		assertEquals("我的回答：可以加用白三烯受体拮抗剂。",
				((TextView) detail.findViewById(R.id.tv_answer_content)).getText().toString());
	}

	@Test
	public void voiceAnswerIsRecordedUploadedAndPlayed() throws Exception {
		File sound = File.createTempFile("voice", ".aac");
		Files.write(sound.toPath(), new byte[3000]);
		// Set before the screen starts, so this file is in place as the recorder's input when
		// recording begins.
		AudioRecorder.setInput(sound);
		ReplyAskAnswerActivity activity = start("603");
		StubServerApp.tappable(activity.findViewById(R.id.rl_audio)).performClick();
		// A laid-out height above 0 shows that the progress view is really displayed once audio
		// mode is chosen.
		assertTrue(activity.findViewById(R.id.rpb).getHeight() > 0);
		View record = activity.findViewById(R.id.iv_record);
		record.performClick();
		// Three seconds of main-looper time make the record timer read 3".
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("3\"", ((TextView) activity.findViewById(R.id.tv_record_time)).getText().toString());
		// The second click on the same view stops the recording before sending.
		record.performClick();
		activity.findViewById(R.id.bt_send).performClick();
		assertTrue(StubServerApp.waitFor(activity::isFinishing));

		AnswerDetailActivity detail = AnswerDetailActivityTest.open("603");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_audio_answer).getVisibility());
		assertEquals("3\"", ((TextView) detail.findViewById(R.id.tv_audio_time)).getText().toString());
		detail.findViewById(R.id.rl_audio_answer).performClick();
		TextView state = (TextView) detail.findViewById(R.id.tv_audio_playstate);
		assertTrue(StubServerApp.waitFor(() -> "正在播放".equals(state.getText().toString())));
	}

	@Test
	public void refusedQuestionCanNoLongerBeAnswered() throws Exception {
		ReplyAskAnswerActivity activity = start("604");
		activity.findViewById(R.id.tv_refuse).performClick();
		assertTrue(StubServerApp.waitFor(activity::isFinishing));

		AnswerDetailActivity detail = AnswerDetailActivityTest.open("604");
		// GONE rather than INVISIBLE: a refused question's detail has no answer button at all.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_answer).getVisibility());
	}
}
