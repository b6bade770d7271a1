/*
 * Walks from the Patients tab of MainActivity to one patient's details screen. open taps the row's
 * info area and builds the activity from the intent MainActivity started. The test checks the
 * seeded name, phone and remark, saves a new remark through the keyboard's send action, waits
 * until a reopened screen shows it, then unlinks the patient and waits for both the screen to
 * finish and the row to leave the list.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** A patient's details; the remark is saved on the server; unlinking closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class PatientDetailsActivityTest {

	/**
	 * Each call consumes the next intent started by main, so the row tap must be the click that
	 * started it.
	 */
	private static PatientDetailsActivity open(MainActivity main, ListView list, String name) {
		PatientListRows.row(list, name).findViewById(R.id.me_info_rl).performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(PatientDetailsActivity.class, details).setup().get();
	}

	@Test
	public void showsThePatientSavesTheRemarkAndUnlinks() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		// Stored as PatientScreens.logIn also does; user id and authentication are both set before
		// MainActivity is built.
		pUtil.saveInt("authentication", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second tab button switches MainActivity to the patient list.
		main.findViewById(R.id.tabBar_btn2).performClick();
		// The list's first load is delayed, so it only goes out after this idle.
		PatientListRows.startLoads();
		ListView list = PatientListRows.list(main);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "张伟") != null));

		PatientDetailsActivity details = open(main, list, "张伟");
		assertEquals("张伟", ((TextView) details.findViewById(R.id.patient_name_tv)).getText().toString());
		assertEquals("13900000001", ((TextView) details.findViewById(R.id.patient_phone_tv)).getText().toString());
		EditText remarks = (EditText) details.findViewById(R.id.patient_remarks_et);
		assertEquals("每月复诊", remarks.getText().toString());
		remarks.setText("两周后复诊");
		// The remark is saved through the editor's send action on the field, not through a button.
		remarks.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// The saved remark makes the Patients tab reload; the server now gives the new remark.
		assertTrue(StubServerApp.waitFor(() -> "两周后复诊".equals(((EditText) open(main, list, "张伟")
				.findViewById(R.id.patient_remarks_et)).getText().toString())));

		// The polling above may have built several details screens; this one is opened fresh for
		// the unlink.
		PatientDetailsActivity again = open(main, list, "张伟");
		again.findViewById(R.id.cancle_related_bt).performClick();
		// Unlinking asks for confirmation; only the positive button goes on to the server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(again::isFinishing));
		// The row lookup reruns layout on each poll, so the wait passes once the list has reloaded
		// without the patient.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, "张伟") == null));
	}
}
