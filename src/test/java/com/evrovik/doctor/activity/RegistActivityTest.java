/*
 * Checks registration by SMS code against StubServer. askCode builds RegistActivity, types a phone
 * number and taps the send-code button. It returns only once the sent toast shows and StubServer
 * holds a code for that number, and both tests start there. The success path types that code,
 * moves to RegistFinishActivity, enters a nickname and matching passwords, and waits for a userId
 * to be saved. A second later the app opens EditUserInfoActivity with from=log and marks the
 * profile as incomplete. The failure path types a code other than the sent one and expects the
 * wrong-code toast and no new screen.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Register with the code the server sent, then a password; the new account is logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RegistActivityTest {

	@Test
	public void registerWithServerCodeLogsNewAccountIn() throws Exception {
		RegistActivity regist = askCode("13800000077");
		// StubServer.sentCode returns the code issued for this number, so the test types the same
		// value the server will check.
		type(regist, R.id.maskCode_et, StubServer.sentCode("13800000077"));
		regist.findViewById(R.id.regist_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null));
		Intent toFinish = shadowOf(regist).getNextStartedActivity();
		assertEquals(RegistFinishActivity.class.getName(), toFinish.getComponent().getClassName());

		RegistFinishActivity finish = Robolectric.buildActivity(RegistFinishActivity.class, toFinish).setup().get();
		type(finish, R.id.nickname_et, "周医生");
		type(finish, R.id.password_et, "abc123");
		type(finish, R.id.password_confirm_et, "abc123");
		finish.findViewById(R.id.regist_btn).performClick();
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		// This test saves no userId itself, so a saved one shows that the registration reply was
		// handled.
		assertTrue(StubServerApp.waitFor(() -> pUtil.getString("userId", null) != null));
		String userId = pUtil.getString("userId", null);

		// A second later the app logs in with the new account; its profile is still empty.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(StubServerApp.waitFor(() -> shadowOf(finish).peekNextStartedActivity() != null));
		Intent toEditor = shadowOf(finish).getNextStartedActivity();
		assertEquals(EditUserInfoActivity.class.getName(), toEditor.getComponent().getClassName());
		assertEquals("log", toEditor.getStringExtra("from"));
		assertEquals(userId, pUtil.getString("userId", null));
		// The default of true means this passes only if HASFULLINFO was actually stored as false.
		assertFalse(pUtil.getBoolean("HASFULLINFO", true));
		assertTrue(regist.isFinishing());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		RegistActivity regist = askCode("13800000078");
		// Picks whichever of two six-digit codes differs from the sent one: a sent 000000 gives
		// 111111, and anything else gives 000000.
		String wrong = StubServer.sentCode("13800000078").equals("000000") ? "111111" : "000000";
		type(regist, R.id.maskCode_et, wrong);
		regist.findViewById(R.id.regist_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	private static RegistActivity askCode(String phone) throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.mobile_et, phone);
		StubServerApp.tappable(regist.findViewById(R.id.send_maskCode_btn)).performClick();
		assertTrue(StubServerApp.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		assertNotNull(StubServer.sentCode(phone));
		return regist;
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
