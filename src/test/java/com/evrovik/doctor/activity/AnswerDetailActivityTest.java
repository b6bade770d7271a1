/*
 * Opens the paid question detail screen in two ways. One is from the list by question id, which
 * makes the screen load the detail from the stub server. The other is from a push, which carries a
 * ready-made model. The tests check the reply button, the counts line, pausing and resuming a
 * voice answer, and switching to the speaker when a headset is unplugged.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.PutQuestionListItem;
import com.evrovik.doctor.mode.AskAnswerDetailModel;
import com.evrovik.doctor.util.PUtil;
import com.netease.nim.uikit.common.util.string.MD5;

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

/** A paid question's detail: a waiting one leads to the reply screen; an answer older than an hour can't be redone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AnswerDetailActivityTest {

	/**
	 * Stores user 1001 and opens the detail screen as the list would, with the question id and
	 * FROM_LIST. It returns once the content container becomes visible, which happens when the
	 * detail has arrived.
	 */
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
		// Question 601 still waits for an answer, so its reply button is shown. Tapping it opens
		// ReplyAskAnswerActivity with the same question id.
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
		// Question 602 was answered over an hour ago. Its answer is shown and the reply button is
		// GONE.
		AnswerDetailActivity activity = open("602");
		assertEquals("我的回答：建议先做一次肺功能和支气管舒张试验。",
				((TextView) activity.findViewById(R.id.tv_answer_content)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_answer).getVisibility());
	}

	/** A push launch carries the answer: a 10 s voice answer, already cached, seen 12 times and liked 3 times. */
	private static AnswerDetailActivity openFromPush() throws Exception {
		PutQuestionListItem item = new PutQuestionListItem();
		item.setPutQuestionContent("夜里咳得厉害怎么办？");
		item.setWatchCount(12);
		item.setPraiseCount(3);
		AskAnswerDetailModel model = new AskAnswerDetailModel();
		model.isSuccess = true;
		model.setItem(item);
		model.setAnswerContentType("1");
		String address = "upload/answer-603.mp3";
		model.setAudioAddress(address);
		model.setRecordSeconds(10);
		// The file is named by the MD5 of the audio address under EvroVikDoctor/audio on external
		// storage, where the screen looks for a cached copy.
		File cached = new File(Environment.getExternalStorageDirectory(), "EvroVikDoctor/audio/" + MD5.getStringMD5(address));
		cached.getParentFile().mkdirs();
		// The player stand-in plays 2000 bytes a second.
		Files.write(cached.toPath(), new byte[20000]);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class)
				.putExtra("putQuestionID", "603").putExtra(AnswerDetailActivity.FROM_TYPE, AnswerDetailActivity.FROM_JPUSH)
				.putExtra("MODEL", model);
		return Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
	}

	@Test
	public void pushLaunchShowsTheAnswerAndAPausedVoiceGoesOnWhereItStopped() throws Exception {
		AnswerDetailActivity activity = openFromPush();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll).getVisibility());
		// The counts line is built from the item's watch count (12) and praise count (3).
		assertEquals("12人看过 · 3人点赞", ((TextView) activity.findViewById(R.id.tv_pariseandsee)).getText().toString());

		View voice = activity.findViewById(R.id.rl_audio_answer);
		TextView state = (TextView) activity.findViewById(R.id.tv_audio_playstate);
		// The first tap starts playback.
		voice.performClick();
		assertEquals("正在播放", state.getText().toString());
		// Paused with the progress clip at 4 of the 10 seconds: the sound goes on from there too.
		activity.clipDrawable.setLevel(4000);
		voice.performClick();
		assertEquals("点击继续", state.getText().toString());
		assertFalse(activity.audioPlayer.isPlaying());
		// The pause keeps the clip level it stopped at (4000 of 0–10000, so 4 of 10 s) as the
		// offset to resume from.
		assertEquals(4000, activity.progressOffset);
		// The third tap resumes playback.
		voice.performClick();
		assertTrue(activity.audioPlayer.isPlaying());
	}

	@Test
	public void unpluggingAHeadsetGoesBackToTheSpeaker() throws Exception {
		AnswerDetailActivity activity = openFromPush();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// A headset plug broadcast with state 1 (plugged) turns the speakerphone off. State 0
		// (unplugged) turns it back on. Each broadcast is delivered when the main looper is idled.
		activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		ShadowLooper.idleMainLooper();
		assertFalse(audio.isSpeakerphoneOn());
		activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		ShadowLooper.idleMainLooper();
		assertTrue(audio.isSpeakerphoneOn());
	}
}
