package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.LoginActivity;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.activity.RegistActivity;
import com.evrovik.doctor.activity.UnLoginActivity;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Logged out, the Me tab offers login and registration, and account actions lead to the login prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainUnloginFragmentTest {

	@Test
	public void loggedOutMeTabLeadsToLoginAndAccountActionsToLoginPrompt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The Patients tab loads its list 150 ms after its view is made, logged in or not: the reply
		// (nobody's patients) leaves the main screen in front, with nothing restarted or prompted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		View patients = (View) main.findViewById(R.id.patient_manager_lv).getParent();
		assertTrue(StubServerApp.waitFor(() -> patients.findViewById(R.id.loadingView).getVisibility() == View.GONE));
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.tabBar_btn5).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.unlogin_login_btn).performClick();
		assertStarted(main, LoginActivity.class);
		main.findViewById(R.id.unlogin_regist_btn).performClick();
		assertStarted(main, RegistActivity.class);

		// Patients: scanning a patient's code needs an account.
		main.findViewById(R.id.tabBar_btn2).performClick();
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(MainActivity.getHeaderView().findViewById(R.id.left_btn_tv)).performClick();
		assertStarted(main, UnLoginActivity.class);
		// Circle: publishing a post needs an account (Auth.toUnLogined).
		main.findViewById(R.id.tabBar_btn3).performClick();
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(MainActivity.getHeaderView().findViewById(R.id.right_btn_tv)).performClick();
		assertStarted(main, UnLoginActivity.class);

		// The login prompt shows the same page and closes once its login has succeeded.
		UnLoginActivity prompt = Robolectric.buildActivity(UnLoginActivity.class).setup().get();
		prompt.findViewById(R.id.unlogin_login_btn).performClick();
		Intent toLogin = shadowOf(prompt).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		PUtil.getInstance(prompt).saveString("userId", "1001");
		shadowOf(prompt).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
		assertTrue(prompt.isFinishing());
	}

	private static void assertStarted(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}
}
