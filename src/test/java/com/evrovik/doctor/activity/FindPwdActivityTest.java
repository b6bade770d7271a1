/*
 * Starts from LoginActivity's forgotten-password link. In FindPwdActivity it requests a code for a
 * phone number, reads that code back from StubServer.sentCode, and submits it with a matching new
 * password. Two fresh login screens follow. The old password must fail and leave no user id in
 * PUtil, and the new one must store user id 1002.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** Reset a forgotten password with the code the server sent; the new password logs in, the old one not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class FindPwdActivityTest {

	@Test
	public void resetPasswordWithCodeThenOnlyNewPasswordLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgeton_pwd_tv).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());

		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, next).setup().get();
		type(find, R.id.mobile_et, "13800000002");
		StubServerApp.tappable(find.findViewById(R.id.send_maskCode_btn)).performClick();
		assertTrue(StubServerApp.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		// The code is read from the stub server rather than typed as a fixed value, so it matches
		// whatever was issued for this number.
		type(find, R.id.maskCode_et, StubServer.sentCode("13800000002"));
		type(find, R.id.password_et, "new654");
		type(find, R.id.password_confirm_et, "new654");
		find.findViewById(R.id.submit_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast())));
		// Two seconds of main-looper time must be enough for the screen to finish after the
		// success toast.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(find.isFinishing());

		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		logIn("123456");
		assertTrue(StubServerApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		// A failed login must not store any user id.
		assertNull(pUtil.getString("userId", null));
		logIn("new654");
		assertTrue(StubServerApp.waitFor(() -> "1002".equals(pUtil.getString("userId", null))));
	}

	/**
	 * Each attempt builds its own LoginActivity, using the phone number whose password was reset.
	 */
	private static void logIn(String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name_et, "13800000002");
		type(login, R.id.login_pwd_et, password);
		login.findViewById(R.id.login_btn).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
