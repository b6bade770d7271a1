/*
 * Robolectric test of the app-wide reaction to a code-2 reply. It stores a userId that the stub
 * server does not know and launches MainActivity, whose requests get code 2. It waits until the
 * userId preference has been removed, then drains the activities MainActivity started and checks
 * their order, their flags and that MainActivity is finishing.
 */
package com.evrovik.doctor.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.activity.UnLoginActivity;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A reply with code 2 (the server doesn't know the userId) logs the doctor out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BaseRequestTest {

	@Test
	public void code2ReplyLogsOutAndOpensLoginPrompt() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		// "9999" is not a user in the stub server's data, so the server answers MainActivity's
		// requests with code 2.
		pUtil.saveString("userId", "9999");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The reply is handled off the test thread, so the test waits through
		// StubServerApp.waitFor until the stored userId is gone.
		assertTrue(StubServerApp.waitFor(() -> pUtil.getString("userId", null) == null));
		// The main screen starts afresh (clearing the task) with the login prompt above it.
		List<Intent> started = new ArrayList<>();
		// getNextStartedActivity consumes the most recent intent first, so inserting each at the
		// front leaves the list in start order: MainActivity first, UnLoginActivity second.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
			started.add(0, i);
		assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
		// The flags are compared exactly, so any extra flag on the restart intent fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.get(0).getFlags());
		assertEquals(UnLoginActivity.class.getName(), started.get(1).getComponent().getClassName());
		// The old MainActivity finishes, so only the fresh task remains.
		assertTrue(main.isFinishing());
	}
}
