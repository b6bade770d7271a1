/*
 * Exercises SettingActivity's password change, push toggle, feedback and log-out paths for a
 * logged-in doctor. Before each test, loggedIn stores the preferences for a logged-in doctor.
 * changePassword opens EditPasswordActivity from the settings row and clears old toasts before
 * submitting, so each wait sees only that submit's toast. The log-out path ends by building
 * MainActivity from the started intent and checking that the me tab shows its logged-out fragment.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.fragment.MainMeFragment;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Settings: password change checked by the server, push on/off, feedback, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SettingActivityTest {

	/**
	 * Preferences helper, set in loggedIn and read back by the assertions.
	 */
	private PUtil pUtil;

	@Before
	public void loggedIn() {
		pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		pUtil.saveBoolean("isIMLogin", true);
	}

	/**
	 * The started intent is built into a real EditPasswordActivity, and the new password is typed
	 * twice to fill the confirm field.
	 */
	private void changePassword(SettingActivity settings, String oldPwd, String newPwd) {
		settings.findViewById(R.id.pwd_rl).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
		((EditText) edit.findViewById(R.id.old_pwd_et)).setText(oldPwd);
		((EditText) edit.findViewById(R.id.new_pwd_et)).setText(newPwd);
		((EditText) edit.findViewById(R.id.new_pwd_confirm_et)).setText(newPwd);
		// Clearing earlier toasts means a later wait can be met only by the toast of this submit.
		ShadowToast.reset();
		edit.findViewById(R.id.submit_btn).performClick();
	}

	@Test
	public void passwordChangeNeedsTheRightOldPassword() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		changePassword(settings, "123456", "654321");
		assertTrue(StubServerApp.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
		// The stored password is the MD5 of the new one, not the plain text.
		assertEquals(Util.md5("654321"), pUtil.getString("loginPassword", null));
		// The old password no longer passes the server's check, and the refused one is not kept.
		changePassword(settings, "123456", "111111");
		assertTrue(StubServerApp.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		// The refused change leaves the first new password stored.
		assertEquals(Util.md5("654321"), pUtil.getString("loginPassword", null));
	}

	@Test
	public void pushSwitchFeedbackAndLogout() throws Exception {
		// The push SDK is initialised first so its stopped state can be toggled and queried.
		JPushInterface.init(RuntimeEnvironment.getApplication());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.medicine_msg_push_tip).performClick();
		// After the first tap push is stopped, and a notification delivered then is refused.
		assertTrue(JPushInterface.isPushStopped(settings));
		assertFalse(JPushInterface.deliver(settings, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "t", "a", "{}"));
		// A second tap on the same row turns push back on.
		settings.findViewById(R.id.medicine_msg_push_tip).performClick();
		assertFalse(JPushInterface.isPushStopped(settings));

		settings.findViewById(R.id.about_us_rl).performClick();
		assertEquals(AboutUsActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.feedback_rl).performClick();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		// Feedback submits asynchronously; the thank-you toast shows it was accepted.
		assertTrue(StubServerApp.waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast())));

		// Switching account clears the push alias and the IM login flag but keeps the user id
		// under preId.
		settings.findViewById(R.id.switch_account_tv).performClick();
		assertNull(JPushInterface.getAlias());
		assertEquals("1001", pUtil.getString("preId", ""));
		assertFalse(pUtil.getBoolean("isIMLogin", false));
		Intent main = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Settings finishes itself after starting MainActivity.
		assertTrue(settings.isFinishing());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		activity.findViewById(R.id.tabBar_btn5).performClick();
		// The me fragment is found by type among the main activity's fragments after the fifth tab
		// is tapped.
		Fragment me = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof MainMeFragment) me = f;
		// A child fragment with the tag main_me_unlogined_frg shows that the me tab is in its
		// logged-out state.
		assertNotNull(me.getChildFragmentManager().findFragmentByTag("main_me_unlogined_frg"));
	}
}
