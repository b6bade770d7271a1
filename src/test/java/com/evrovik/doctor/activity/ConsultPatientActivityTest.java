/*
 * Opens the consult patient list with state 4 and checks that the header shows the paid-consult
 * title and that only the matching patient is listed. It then checks that tapping that patient's
 * row starts PatientDetailsActivity with the patient in the intent.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.NewPatient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The doctor's patients in one state: state 4 lists those who paid for a consult; a row opens the patient. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ConsultPatientActivityTest {

	@Test
	public void listsPaidConsultPatientsAndOpensOne() throws Exception {
		PatientScreens.logIn();
		// The "state" extra picks which group of patients the screen lists.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultPatientActivity.class).putExtra("state", 4);
		ConsultPatientActivity activity = Robolectric.buildActivity(ConsultPatientActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.str_consult_paid),
				((TextView) activity.findViewById(R.id.headerView).findViewById(R.id.header_title)).getText().toString());
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.plv_consult_patient)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "张伟") != null));
		// A patient not in the paid-consult state must be absent.
		assertNull(PatientListRows.row(list, "刘洋"));

		PatientListRows.tap(list, PatientListRows.row(list, "张伟"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PatientDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The started intent carries the tapped patient, user id 2001, as a serialized extra.
		assertEquals("2001", ((NewPatient) next.getSerializableExtra("patient")).getPatientuserid());
	}
}
