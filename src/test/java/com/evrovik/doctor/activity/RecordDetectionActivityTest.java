/*
 * Walks the ACT self-check from its entry screen through each question screen until one starts
 * RecordDetectionFinishActivity instead. Each RecordDetectionExamActivity is built from the intent
 * the previous screen started. The first one is also submitted with no answer, to check that it
 * refuses and starts nothing. Every question is answered with list position 3, and the finish
 * screen's score and result are then checked on screen and in the selfcheck record stored for user
 * 1001.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** The ACT self-assessment, answered question by question, scored and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RecordDetectionActivityTest {

	@Test
	public void actAnsweredScoredAndSubmitted() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Activity start = Robolectric.buildActivity(RecordDetectionActivity.class).setup().get();
		start.findViewById(R.id.act_tv).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		boolean first = true;
		// The loop keeps going while the last started intent targets the exam screen, so it does
		// not depend on the number of questions; the count shows only in the score checked below.
		while (next.getComponent().getClassName().equals(RecordDetectionExamActivity.class.getName())) {
			Activity exam = Robolectric.buildActivity(RecordDetectionExamActivity.class, next).setup().get();
			if (first) {
				// No answer chosen: the question stays.
				exam.findViewById(R.id.submit_btn).performClick();
				assertEquals("请选择问题答案", ShadowToast.getTextOfLatestToast());
				assertEquals(null, shadowOf(exam).getNextStartedActivity());
				first = false;
			}
			ListView answers = (ListView) exam.findViewById(R.id.record_answers_lv);
			// Rows must be built before getChildAt(3) can supply the view passed to the item
			// click.
			shadowOf(answers).populateItems();
			// The fourth answer of each ACT question scores 4.
			answers.performItemClick(answers.getChildAt(3), 3, 3);
			exam.findViewById(R.id.submit_btn).performClick();
			next = shadowOf(exam).getNextStartedActivity();
		}
		assertEquals(RecordDetectionFinishActivity.class.getName(), next.getComponent().getClassName());
		Activity finish = Robolectric.buildActivity(RecordDetectionFinishActivity.class, next).setup().get();
		// 5 questions x 4 = 20: partly controlled.
		assertEquals("20", ((TextView) finish.findViewById(R.id.score_nv)).getText().toString());
		assertEquals("基本控制", ((TextView) finish.findViewById(R.id.result_tv)).getText().toString());

		StubServerApp.tappable(finish.findViewById(R.id.submit_btn)).performClick();
		// The record list starts empty for this user, so the first record to appear is the one
		// from this submit, read at index 0 below.
		assertTrue(StubServerApp.waitFor(() -> !StubServer.records("selfcheck", "1001").isEmpty()));
		JSONObject saved = StubServer.records("selfcheck", "1001").get(0);
		assertEquals(20, saved.getIntValue("score"));
		assertEquals("基本控制", saved.getString("resulttitle"));
		// The stored record for this ACT path carries checktype 0.
		assertEquals(0, saved.getIntValue("checktype"));
	}
}
