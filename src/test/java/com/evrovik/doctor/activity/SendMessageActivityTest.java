/*
 * Logs in through LoginActivityTest, then starts SendMessageActivity with a patient phone number
 * and checks the invitation text before confirming. A number the server refuses leaves the screen
 * open with the failure toast. An accepted number finishes the screen with the success toast.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Inviting a patient by text message in the logged-in doctor's name: a phone number the server can't send to keeps the screen open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SendMessageActivityTest {

	/**
	 * The number is passed in the patientNumber extra; each call builds a fresh activity.
	 */
	private static SendMessageActivity start(String number) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
		intent.putExtra("patientNumber", number);
		return Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
	}

	@Test
	public void sendsToAPhoneNumberAndRefusesAWrongOne() throws Exception {
		LoginActivityTest.logInAsTheDoctor();

		// A five-digit number is too short for a mobile number and is expected to be refused.
		SendMessageActivity wrong = start("12345");
		// The invitation carries the logged-in doctor's name, so this depends on logInAsTheDoctor
		// having run first.
		assertEquals("您好，我是王明医生，邀请您关注我，方便随时向我咨询。",
				((TextView) wrong.findViewById(R.id.tv_message_content)).getText().toString());
		wrong.findViewById(R.id.tv_confirm).performClick();
		// Waits for any toast to appear, then checks that it is the failure one.
		assertTrue(StubServerApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals(wrong.getString(R.string.str_toast_send_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(wrong.isFinishing());
		// The refused screen stays open, so the test closes it itself before starting the second
		// one.
		wrong.finish();

		SendMessageActivity right = start("13900000009");
		right.findViewById(R.id.tv_confirm).performClick();
		// Success is signalled by the screen finishing; the toast is read after that.
		assertTrue(StubServerApp.waitFor(right::isFinishing));
		assertEquals(right.getString(R.string.str_toast_send_success), ShadowToast.getTextOfLatestToast());
	}
}
