/*
 * Exercises the paid question-and-answer settings screen against the stub server application.
 * startLoaded builds the activity, lets the delayed settings request go out, and returns only once
 * the answer-time text has its loaded value. The single test stores a user id, turns the service
 * on, waits for the screen to react, then builds a second instance to see that the setting is
 * still checked.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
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

/** Paid Q&A settings: the answer time limit is shown, and opening the service is kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class OpenAskAndAnswerActivityTest {

	private static OpenAskAndAnswerActivity startLoaded() throws Exception {
		OpenAskAndAnswerActivity activity = Robolectric.buildActivity(OpenAskAndAnswerActivity.class).setup().get();
		// The settings are asked for 200 ms after the screen is set up.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		TextView hours = (TextView) activity.findViewById(R.id.tv_serverMaxHour);
		// The waitFor result is asserted, so a response that never arrives fails here and not in
		// later checks against half-loaded views.
		assertTrue(StubServerApp.waitFor(() -> hours.getText().toString().equals("24小时内回复")));
		return activity;
	}

	@Test
	public void openingTheServiceIsRestoredNextTime() throws Exception {
		// Saved before startLoaded so the value is already in PUtil when the first screen is
		// created.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		OpenAskAndAnswerActivity activity = startLoaded();
		CheckBox open = (CheckBox) activity.findViewById(R.id.cb_openAskAndAnswer);
		assertFalse(open.isChecked());
		// While the service is off the mask view covers the settings; the click below is expected
		// to remove it.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.v_mask).getVisibility());

		open.performClick();
		// performClick already flips a CheckBox locally, so the test waits for the mask to go
		// instead, which follows the server's handling of the change.
		assertTrue(StubServerApp.waitFor(() -> activity.findViewById(R.id.v_mask).getVisibility() == View.GONE));

		// A new activity loads the settings again, so a checked box here cannot come from the
		// first instance's views.
		OpenAskAndAnswerActivity again = startLoaded();
		assertTrue(((CheckBox) again.findViewById(R.id.cb_openAskAndAnswer)).isChecked());
	}
}
