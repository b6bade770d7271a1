/*
 * Holds shared steps for tests that act as doctor 1001: logIn stores the user id, authentication
 * value and full-info flag in PUtil; details logs in, opens MainActivity's Patients tab and opens
 * one patient's details screen from the list; open clicks a view and builds the activity that
 * click started.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a patient's details as the verified seed doctor 1001 does: Patients tab, tap the patient's row. */
public final class PatientScreens {

	/**
	 * Private so the helper class is never instantiated.
	 */
	private PatientScreens() {
	}

	/**
	 * Stores user id, authentication and HASFULLINFO; must run before any screen is built for the
	 * values to be seen.
	 */
	public static void logIn() {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
	}

	public static PatientDetailsActivity details(String name) throws InterruptedException {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second tab button shows the patient list, whose first load is delayed until
		// startLoads.
		main.findViewById(R.id.tabBar_btn2).performClick();
		PatientListRows.startLoads();
		ListView list = PatientListRows.list(main);
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(list, name) != null));
		// Tapping the row's info area starts the details screen; its intent is the next one
		// MainActivity started.
		PatientListRows.row(list, name).findViewById(R.id.me_info_rl).performClick();
		return Robolectric.buildActivity(PatientDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Clicks the view and starts the activity it opens. */
	public static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
		from.findViewById(viewId).performClick();
		// Uses the next intent started by from, so the click must be what started the wanted
		// screen.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}
}
