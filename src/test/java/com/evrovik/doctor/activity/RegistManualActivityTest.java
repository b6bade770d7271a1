/*
 * Covers registration without a code. Pressing register after typing only a phone number starts
 * RegistManualActivity, whose tip text must contain that number. Its send button starts an
 * ACTION_SENDTO intent to smsto: plus the same number, with a prefilled sms_body, so the message
 * can be sent by hand.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "code not received" (a phone, no code) opens the help page, which opens the SMS composer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RegistManualActivityTest {

	@Test
	public void registerWithoutCodeOffersSmsToSendByHand() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) regist.findViewById(R.id.mobile_et)).setText("13800000088");
		// With the code box left empty, register starts the help screen at once; the test reads
		// the started intent with no wait.
		regist.findViewById(R.id.regist_btn).performClick();
		Intent help = shadowOf(regist).getNextStartedActivity();
		assertEquals(RegistManualActivity.class.getName(), help.getComponent().getClassName());

		RegistManualActivity manual = Robolectric.buildActivity(RegistManualActivity.class, help).setup().get();
		assertTrue(((TextView) manual.findViewById(R.id.regist_manual_tip_tv)).getText().toString()
				.contains("13800000088"));
		manual.findViewById(R.id.send_msg_btn).performClick();
		Intent sms = shadowOf(manual).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The number passes from the first screen through the help screen's intent into the SMS
		// address.
		assertEquals("smsto:13800000088", sms.getDataString());
		assertEquals("abcdefg", sms.getStringExtra("sms_body"));
	}
}
