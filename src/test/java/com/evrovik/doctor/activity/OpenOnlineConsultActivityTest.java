/*
 * Exercises the online consult settings screen backed by the stub server. startLoaded builds the
 * activity, idles the main looper past the delayed request, and waits until the hour text contains
 * 48, which marks the settings as loaded. The test opens the service, picks the second preset
 * price, confirms, and checks that a fresh instance restores both the checkbox and the price
 * choice.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Online consult settings: opening the service at a preset price is kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class OpenOnlineConsultActivityTest {

	private static OpenOnlineConsultActivity startLoaded() throws Exception {
		OpenOnlineConsultActivity activity = Robolectric.buildActivity(OpenOnlineConsultActivity.class).setup().get();
		// The settings are asked for 200 ms after the screen is set up.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		TextView hours = (TextView) activity.findViewById(R.id.tv_serverMaxHour);
		// Only the presence of 48 is checked, so any loaded text that includes that number counts
		// as loaded.
		assertTrue(StubServerApp.waitFor(() -> hours.getText().toString().contains("48")));
		return activity;
	}

	@Test
	public void openingAtTwentyYuanIsRestoredNextTime() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		OpenOnlineConsultActivity activity = startLoaded();
		CheckBox open = (CheckBox) activity.findViewById(R.id.cb_openOnlineConsult);
		// The consult service starts off for this user in the stub data.
		assertEquals(false, open.isChecked());

		open.performClick();
		// The second preset price button, which the test name ties to twenty yuan.
		activity.findViewById(R.id.rb_price2).performClick();
		// Confirm sends the chosen state and price together; success is read from the latest toast
		// matching the save_success string.
		activity.findViewById(R.id.btn_confirm).performClick();
		assertTrue(StubServerApp.waitFor(() -> activity.getString(R.string.save_success)
				.equals(ShadowToast.getTextOfLatestToast())));

		OpenOnlineConsultActivity again = startLoaded();
		// Both the checkbox and the radio button must come back from the reloaded settings, not
		// just the open flag.
		assertTrue(((CheckBox) again.findViewById(R.id.cb_openOnlineConsult)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.rb_price2)).isChecked());
	}
}
