/*
 * Checks that the application's onCreate wires up the shared singletons: the context, the activity
 * manager, the crash handler, the HTTP client, the greenDAO session and the copy of the weather
 * database. No @Config is given, so the application Robolectric creates is the one the manifest
 * declares.
 */
package com.evrovik.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrovik.doctor.dao.Doctor;
import com.evrovik.doctor.weather.WeatherDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EvroVikApplicationTest {

	@Test
	public void onCreateSetsUpTheWholeApp() throws Exception {
		EvroVikApplication app = (EvroVikApplication) RuntimeEnvironment.getApplication();

		assertSame(app, EvroVikApplication.getContext());
		assertSame(ActivityManager.getScreenManager(), app.getActivityManager());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertNotNull(EvroVikApplication.getHttpClient());

		// The greenDAO session works on the app's database.
		Doctor doctor = new Doctor();
		doctor.setId(7);
		doctor.setTitle("主任医师");
		EvroVikApplication.getDaoSession().getDoctorDao().insertOrReplace(doctor);
		// Reads the row back through the same session by its long key 7. The title round-trips
		// through the app's database.
		assertEquals("主任医师", EvroVikApplication.getDaoSession().getDoctorDao().load(7L).getTitle());

		// The weather database is copied on a background thread.
		File weatherDb = app.getDatabasePath(WeatherDBManager.DB_NAME);
		// Polls every 20 ms, at most 100 times (about 2 s), because the copy runs on a background
		// thread.
		for (int i = 0; i < 100 && !weatherDb.exists(); i++) {
			Thread.sleep(20);
		}
		assertTrue(weatherDb.exists());
	}
}
