/*
 * Robolectric tests of login against StubServerApp, all reading the shared PUtil preferences. The
 * first test starts from the Me tab of MainActivity. It logs in through LoginActivity and checks
 * the stored profile, the IM login flag and the start of MainActivity. It then hands the result
 * back and checks that the Me tab shows the logged-in card. The other two tests check that a wrong
 * password or an empty password leaves no user id behind. logInAsTheDoctor lets other tests reuse
 * the same login.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in with phone and password from the Me tab. LoginRequest posts to the stub server and
 * its reply (LoginModel) fills the preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class LoginActivityTest {

	/**
	 * The same preference store the app writes. Each test reads the login results back from it.
	 */
	private final PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void loginFromMeTabKeepsProfileAndShowsLoggedInCard() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fifth tab button is the Me tab, which shows the login button while logged out.
		main.findViewById(R.id.tabBar_btn5).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.unlogin_login_btn).performClick();
		// The for-result intent is kept so that the same request can be answered later with
		// receiveResult.
		IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();

		// These are the seeded doctor's phone number and password.
		LoginActivity login = logIn(toLogin.intent, "13800000001", "123456");
		// The login reply comes back asynchronously, so the stored user id is polled for.
		assertTrue(StubServerApp.waitFor(() -> "1001".equals(pUtil.getString("userId", null))));
		assertEquals("13800000001", pUtil.getString("loginName", null));
		// Only the password's MD5 is kept, not the password.
		assertEquals(Util.md5("123456"), pUtil.getString("loginPassword", null));
		assertEquals("王明", pUtil.getString("nickname", null));
		// An authentication of 2 is the seeded doctor's value, stored as an int.
		assertEquals(2, pUtil.getInt("authentication", -1));
		assertTrue(pUtil.getBoolean("HASFULLINFO", false));
		// The IM login finishes after the server login, so its flag is waited for separately.
		assertTrue(StubServerApp.waitFor(() -> pUtil.getBoolean("isIMLogin", false)));
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Back on the main screen, the Me tab shows the logged-in card.
		shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_CANCELED, null);
		// Idling lets the Me tab redraw after the result, before the views are checked.
		ShadowLooper.idleMainLooper();
		assertNull(main.findViewById(R.id.unlogin_login_btn));
		assertNotNull(main.findViewById(R.id.user_name_tv));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStaysLoggedOut() throws Exception {
		// "654321" differs from the seeded password, and the toast shows the server's own error
		// text.
		LoginActivity login = logIn(new Intent(), "13800000001", "654321");
		assertTrue(StubServerApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(pUtil.getString("userId", null));
		// A failed login starts no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordShowsAppMessageAndStaysLoggedOut() {
		LoginActivity login = logIn(new Intent(), "13800000001", "");
		// Checked without polling: an empty password is rejected inside the app before any request
		// is sent.
		assertEquals(login.getString(R.string.str_login_pwd_null), ShadowToast.getTextOfLatestToast());
		assertNull(pUtil.getString("userId", null));
	}

	/** Logs in as the seeded doctor through LoginActivity and waits for the IM login too. */
	static void logInAsTheDoctor() throws InterruptedException {
		// Unlike the tests above, this waits only for the IM flag. That flag is set after the
		// server login, so the user id is stored by then too.
		logIn(new Intent(), "13800000001", "123456");
		PUtil store = PUtil.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(StubServerApp.waitFor(() -> store.getBoolean("isIMLogin", false)));
	}

	/**
	 * Only fills the fields and taps the button. Callers must wait for the asynchronous outcome
	 * themselves.
	 */
	private static LoginActivity logIn(Intent intent, String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_name_et)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}
}
