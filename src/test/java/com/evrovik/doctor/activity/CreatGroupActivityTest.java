/*
 * Reaches group creation from the Patients tab header on MainActivity. It then checks that an
 * empty name is refused on the device and that a new name is created on the stub server, finishing
 * the screen and starting PatientGroupActivity. Finally it checks that repeating the same name is
 * refused by the server and leaves the button ready for a retry. The steps share server state, so
 * the duplicate check depends on the earlier successful create.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * Creating a patient group from the Patients tab header: a request class (CreateGroupRequest)
 * posts to the stub server and its reply reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CreatGroupActivityTest {

	@Test
	public void headerOpensCreateScreenAndTheNewGroupIsOnTheServer() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switching to the second tab and idling the looper lets the shared header get its right
		// button before the test taps it.
		main.findViewById(R.id.tabBar_btn2).performClick();
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(MainActivity.getHeaderView().findViewById(R.id.right_btn_tv)).performClick();
		Intent create = shadowOf(main).getNextStartedActivity();
		assertEquals(CreatGroupActivity.class.getName(), create.getComponent().getClassName());

		CreatGroupActivity activity = Robolectric.buildActivity(CreatGroupActivity.class, create).setup().get();
		StubServerApp.tappable(activity.findViewById(R.id.right_btn_tv)).performClick();
		// No wait is needed, because the empty-name check answers before any request.
		assertEquals("群名不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.create_group_et)).setText("哮喘复诊");
		StubServerApp.tappable(activity.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(activity::isFinishing));
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		// A successful create finishes this screen and starts the group list.
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(PatientGroupActivity.class.getName(), list.getComponent().getClassName());

		// The same name again is refused by the server: the app says so and lets the doctor retry.
		CreatGroupActivity again = Robolectric.buildActivity(CreatGroupActivity.class, create).setup().get();
		((EditText) again.findViewById(R.id.create_group_et)).setText("哮喘复诊");
		StubServerApp.tappable(again.findViewById(R.id.right_btn_tv)).performClick();
		// The duplicate-name refusal arrives from the server, so it is awaited.
		assertTrue(StubServerApp.waitFor(() -> "创建失败,请重试".equals(ShadowToast.getTextOfLatestToast())));
		// The button still has a click listener, so the doctor can tap it again.
		assertTrue(again.findViewById(R.id.right_btn_tv).hasOnClickListeners());
	}
}
