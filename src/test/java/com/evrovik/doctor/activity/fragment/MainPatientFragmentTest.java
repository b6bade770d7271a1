/*
 * Robolectric test of the Patients tab in MainActivity for user 1001 at authentication level 2. It
 * waits for the server's patients to appear and checks each row's link state. It taps the three
 * tiles in the list and checks the activity each starts. It then unlinks one patient, waits for
 * the reloaded list to drop that row, and checks that another patient is still listed. Rows are
 * found by patient name through PatientListRows.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.activity.NewPatientActivity;
import com.evrovik.doctor.activity.PatientGroupActivity;
import com.evrovik.doctor.activity.PatientListRows;
import com.evrovik.doctor.activity.RelatedPatientActivity;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Patients tab lists the doctor's patients under its three tiles; unlinking one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainPatientFragmentTest {

	@Test
	public void listsMyPatientsOpensTheTilesAndUnlinksOnTheServer() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second tab button shows the Patients tab.
		main.findViewById(R.id.tabBar_btn2).performClick();
		PatientListRows.startLoads();
		ListView list = PatientListRows.list(main);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "张伟") != null));
		// 刘洋 is linked and 陈静 awaits the patient's confirmation; the state text comes from each
		// row's relate_state view.
		assertEquals("已关联", ((TextView) PatientListRows.row(list, "刘洋").findViewById(R.id.relate_state)).getText());
		assertEquals("待患者确认", ((TextView) PatientListRows.row(list, "陈静").findViewById(R.id.relate_state)).getText());

		// The three tiles are found through the list, so they sit inside the ListView's own view
		// tree.
		StubServerApp.tappable(list.findViewById(R.id.registered_patient_rl)).performClick();
		assertEquals(NewPatientActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		StubServerApp.tappable(list.findViewById(R.id.patients_rl)).performClick();
		assertEquals(PatientGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		StubServerApp.tappable(list.findViewById(R.id.keyword_fl)).performClick();
		assertEquals(RelatedPatientActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The row is fetched again by name rather than by position, since positions depend on how
		// the server orders the list.
		View row = PatientListRows.row(list, "张伟");
		StubServerApp.tappable(row.findViewById(R.id.delete_ll)).performClick();
		// The list reloads from the server once the unlink is done.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "张伟") == null));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Only the unlinked patient goes away; the rest of the list survives the reload.
		assertNotNull(PatientListRows.row(list, "刘洋"));
	}
}
