/*
 * Checks that the contacts screen for doctor 1002 shows one team row whose text joins the team
 * name and its member count.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** The contacts screen lists the doctor's chat teams from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ContactsActivityTest {

	@Test
	public void listsTheDoctorsTeams() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1002");
		ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.publish_fl);
		// The team list is the frame's first child, and its single row appears only after the
		// server answers, hence the wait.
		assertTrue(StubServerApp.waitFor(() -> ((ListView) frame.getChildAt(0)).getCount() == 1));
		assertEquals("呼吸科会诊组(2人)", ((ListView) frame.getChildAt(0)).getItemAtPosition(0));
	}
}
