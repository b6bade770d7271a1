/*
 * Checks the list of patients who have not confirmed the doctor's link request, using the shared
 * PatientScreens and PatientListRows helpers to log in, start loading and find rows by patient
 * name. Deleting a row must show a success toast and remove that row.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Patients who have not yet confirmed the doctor's link request; deleting one withdraws it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class VerifyRemindActivityTest {

	@Test
	public void listsPatientsYetToConfirmAndWithdrawsARequest() throws Exception {
		// The login has to happen before the activity is built, because the screen reads the user
		// when it is created.
		PatientScreens.logIn();
		VerifyRemindActivity activity = Robolectric.buildActivity(VerifyRemindActivity.class).setup().get();
		PatientListRows.startLoads();
		ListView list = PatientListRows.list(activity);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "陈静") != null));
		// A patient the stub treats as already linked must not appear among those still awaiting
		// confirmation.
		assertNull(PatientListRows.row(list, "张伟"));

		StubServerApp.tappable(PatientListRows.row(list, "陈静").findViewById(R.id.delete_ll)).performClick();
		assertTrue(StubServerApp.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		// Checked only after the toast appears, so the row is gone by the time the server has
		// answered.
		assertNull(PatientListRows.row(list, "陈静"));
	}
}
