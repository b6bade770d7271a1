/*
 * Builds ChooseLoginActivity with no saved user and checks the choice layout and the image on the
 * carousel's first page. Registration is started with a plain startActivity and leaves the chooser
 * open. Login is started for a result, and the test hands back RESULT_OK through receiveResult,
 * after which the chooser must be finishing.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The choose-login screen shows its carousel and leads to registration or to login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ChooseLoginActivityTest {

	@Test
	public void newUserSeesTheCarouselAndChoosesRegisterOrLogin() {
		ChooseLoginActivity choose = Robolectric.buildActivity(ChooseLoginActivity.class).setup().get();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.rl_chooseLoginType).getVisibility());
		ViewPager banner = (ViewPager) choose.findViewById(R.id.welcome_pager);
		// getChildAt(0) reads the pager's first laid-out page; a null drawable would mean the
		// banner image was not set.
		assertNotNull(((ImageView) banner.getChildAt(0).findViewById(R.id.iv_banner)).getDrawable());

		choose.findViewById(R.id.btn_regist).performClick();
		assertEquals(RegistActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
		// Registering keeps the chooser open, unlike a completed login.
		assertFalse(choose.isFinishing());

		// A finished login closes the chooser.
		choose.findViewById(R.id.btn_login).performClick();
		ShadowActivity.IntentForResult login = shadowOf(choose).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// An empty Intent serves as the returned data; the result code alone is what closes the
		// chooser here.
		shadowOf(choose).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		assertTrue(choose.isFinishing());
	}
}
