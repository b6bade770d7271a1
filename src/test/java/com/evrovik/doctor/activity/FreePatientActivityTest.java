/*
 * Opens the free follow-up patient list for doctor 1001 and waits for two rows. It then taps the
 * first and checks that the started intent targets P2PSendAdviceActivity with that patient's
 * account, 2001.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Free follow-up patients: the related patients are listed and one opens the follow-up chat with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class FreePatientActivityTest {

	@Test
	public void aListedPatientOpensTheirFollowUpChat() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		FreePatientActivity activity = Robolectric.buildActivity(FreePatientActivity.class).setup().get();
		// The list is not looked up by id; it is taken as the first child of the fl_container
		// frame, so setup must have put it there.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildAt(0);
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 2));

		// Position 0 with a null view; the resulting intent must name the first patient's account.
		list.performItemClick(null, 0, 0);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(P2PSendAdviceActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2001", chat.getStringExtra("account"));
	}
}
