package com.evrovik.doctor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.step.StepService;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

import stubserver.StubServer;

/** The step counter and the hourly sync alarm run from the app's start; the sync saves and submits the steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SportMeasureReceiverTest {

	private static ShadowAlarmManager.ScheduledAlarm syncAlarm(ShadowAlarmManager alarms) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
			if (SportMeasureReceiver.ACTION_REMIND.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
		return null;
	}

	@Test
	public void hourlySyncSavesAndSubmitsSteps() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PUtil.getInstance(app).saveString("userId", "1001");
		// The app's start has started the step counter and armed the sync.
		assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = syncAlarm(alarms);
		assertNotNull(alarm);

		// The clock reads 13:xx (a submit hour): the app's formats are set to a zone where it does.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		TimeZone zone = TimeZone.getTimeZone(String.format("GMT%+03d:00", 13 - utc.get(Calendar.HOUR_OF_DAY)));
		Util.DATE_TIME.setTimeZone(zone);
		Util.DATE_FORMAT.setTimeZone(zone);
		Util.DATE_ONLY_FORMAT.setTimeZone(zone);
		// 120 steps counted this hour.
		EvroVikApplication.addSyncDbSteps(120);
		EvroVikApplication.addSyncDbKilometers(0.07f);
		alarms.fireAlarm(alarm);

		assertTrue(StubServerApp.waitFor(() -> !StubServer.records("sport", "1001").isEmpty()));
		assertEquals(120, StubServer.records("sport", "1001").get(0).getIntValue("steps"));
		// The counters start again from zero and the next hour is armed.
		assertEquals(0, EvroVikApplication.getSyncDbSteps());
		assertEquals(0f, EvroVikApplication.getSyncDbKilometers(), 0.0001f);
		assertNotNull(syncAlarm(alarms));
	}
}
