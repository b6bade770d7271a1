/*
 * Robolectric test that launches MainActivity as user 1001 with HASFULLINFO set, opens the fifth
 * tab and waits until the profile card shows the server's verified state, name and title. It also
 * checks that the reply leaves authentication level 2 in PUtil, and that tapping the
 * common-templates row starts CommonActivity.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.CommonActivity;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Me tab's profile card comes from the server, with the verification state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainMeLoginedFragmentTest {

	@Test
	public void profileCardShowsServerProfileAndVerifiedDoctorOpensTemplates() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveBoolean("HASFULLINFO", true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fifth tab button switches to the Me tab; its views may only appear after this, which
		// is why the wait below first checks for null.
		activity.findViewById(R.id.tabBar_btn5).performClick();
		assertTrue(StubServerApp.waitFor(() -> activity.findViewById(R.id.identify_state_tv) != null
				&& "已认证".equals(((TextView) activity.findViewById(R.id.identify_state_tv)).getText().toString())));
		assertEquals("王明", ((TextView) activity.findViewById(R.id.user_name_tv)).getText().toString());
		assertEquals("主任医师", ((TextView) activity.findViewById(R.id.symptom_tv)).getText().toString());
		// PUtil defaults to 0 here, so reading 2 shows that the profile reply stored the doctor's
		// verification level.
		assertEquals(2, pUtil.getInt("authentication", 0));

		StubServerApp.tappable(activity.findViewById(R.id.commen_rl)).performClick();
		assertEquals(CommonActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
