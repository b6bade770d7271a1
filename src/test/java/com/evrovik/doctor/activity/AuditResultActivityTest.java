/*
 * Drives AuditResultActivity under Robolectric with StubServerApp as the application, choosing
 * which audit answer comes back by the userId saved through PUtil before the activity is built.
 * One test saves "1003" and checks the refusal text and its reason line. It then checks that
 * btn_reset opens EditUserInfoActivity with "from" set to "log" and finishes the screen. The other
 * test saves "1002" and checks that the screen finishes into MainActivity.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The audit result as the server keeps it: refused with its reason, or passed into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AuditResultActivityTest {

	@Test
	public void refusedDoctorSeesTheReasonAndGoesToTheProfileEditor() throws Exception {
		// Saved before buildActivity, because setup runs the activity's creation and resume at
		// once.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1003");
		AuditResultActivity audit = Robolectric.buildActivity(AuditResultActivity.class).setup().get();
		TextView result = (TextView) audit.findViewById(R.id.tv_result);
		// The result text arrives asynchronously, so it is awaited through waitFor rather than
		// read right after setup; the reason line is checked only once the result has shown.
		assertTrue(StubServerApp.waitFor(() -> "审核未通过".equals(result.getText().toString())));
		assertEquals("未通过原因：执业证书照片不清晰", ((TextView) audit.findViewById(R.id.tv_reason)).getText().toString());

		audit.findViewById(R.id.btn_reset).performClick();
		Intent edit = shadowOf(audit).getNextStartedActivity();
		assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("log", edit.getStringExtra("from"));
		assertTrue(audit.isFinishing());
	}

	@Test
	public void passedDoctorGoesOnToTheMainScreen() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1002");
		AuditResultActivity audit = Robolectric.buildActivity(AuditResultActivity.class).setup().get();
		// A passed doctor gets no screen of its own here: finishing is the signal awaited, and the
		// next started activity must be MainActivity.
		assertTrue(StubServerApp.waitFor(audit::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
	}
}
