/*
 * Tests MyHomeSettingActivity against the stub server in two cases. The first shows that the
 * server's values win over the cached OPEN and VEIFY preferences, and that ticking the verify box
 * writes 1 into VEIFY; a second screen, opened with VEIFY forced back to 0, must still show the
 * box ticked. The second case cuts the stub server off after loading and expects a failure toast
 * when the box is flipped.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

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

/** Home page settings: the server's values show, and a switch the doctor flips is saved there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyHomeSettingActivityTest {

	@Test
	public void flippingVerifyIsSavedAndShownNextTime() throws Exception {
		PUtil prefs = PUtil.getInstance(RuntimeEnvironment.getApplication());
		prefs.saveString("userId", "1001");
		// A stale cache: the server says the home page is open.
		prefs.saveString("OPEN", "0");
		MyHomeSettingActivity activity = Robolectric.buildActivity(MyHomeSettingActivity.class).setup().get();
		CheckBox open = (CheckBox) activity.findViewById(R.id.cb_home_isopen);
		CheckBox verify = (CheckBox) activity.findViewById(R.id.cb_addme_isverfiy);
		assertTrue(StubServerApp.waitFor(open::isChecked));
		// Verify starts unticked, so the click below turns it on.
		assertFalse(verify.isChecked());

		verify.performClick();
		assertTrue(StubServerApp.waitFor(() -> "1".equals(prefs.getString("VEIFY", ""))));
		activity.finish();

		// With the cache reset to 0, only the server, which kept the saved 1, can tick the box on
		// the second screen.
		prefs.saveString("VEIFY", "0");
		MyHomeSettingActivity again = Robolectric.buildActivity(MyHomeSettingActivity.class).setup().get();
		CheckBox verifyAgain = (CheckBox) again.findViewById(R.id.cb_addme_isverfiy);
		assertTrue(StubServerApp.waitFor(verifyAgain::isChecked));
		assertTrue(((CheckBox) again.findViewById(R.id.cb_home_isopen)).isChecked());
	}

	@Test
	public void aFailedSaveIsTold() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		MyHomeSettingActivity activity = Robolectric.buildActivity(MyHomeSettingActivity.class).setup().get();
		CheckBox open = (CheckBox) activity.findViewById(R.id.cb_home_isopen);
		// The load must finish before the cut; otherwise the failure would hit the load and not
		// the save.
		assertTrue(StubServerApp.waitFor(open::isChecked));
		StubServerApp.cutOff();
		activity.findViewById(R.id.cb_addme_isverfiy).performClick();
		assertTrue(StubServerApp.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
	}
}
