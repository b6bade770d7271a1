/*
 * Robolectric test of BootReceiver's handling of ACTION_BOOT_COMPLETED. It first cancels the sync
 * alarm and forgets the services started by the app's launch, so whatever is found afterwards can
 * only have come from the receiver. It then checks the started services one at a time
 * (StepService, then RemindService with ACTION_REMIND_SERVICE). Finally it searches the shadow
 * AlarmManager for the sync alarm.
 */
package com.evrovik.doctor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dailystep.DailySportAlarmManager;
import com.evrovik.doctor.service.RemindService;
import com.evrovik.doctor.step.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a reboot the step counter, the hourly sync alarm and the reminder alarms are set again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BootReceiverTest {

	@Test
	public void restartsCounterSyncAndReminders() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// What the app's start set up is gone after a reboot.
		DailySportAlarmManager.getInstance(app).cancelAlarm();
		// Without this the services started by StubServerApp would still be queued, and the
		// assertions below could match them instead of the receiver's.
		shadowOf(app).clearStartedServices();
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Each getNextStartedService call consumes one intent, so these two calls check both
		// services and the order in which the shadow hands them out.
		assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent remind = shadowOf(app).getNextStartedService();
		assertEquals(RemindService.class.getName(), remind.getComponent().getClassName());
		assertEquals(RemindService.ACTION_REMIND_SERVICE, remind.getAction());
		// The alarm was cancelled above, so a non-null result shows that the receiver armed it
		// again.
		assertNotNull(syncAlarm(alarms));
	}

	/**
	 * Returns the first scheduled alarm whose PendingIntent carries
	 * SportMeasureReceiver.ACTION_REMIND, or null if there is none.
	 */
	private static ShadowAlarmManager.ScheduledAlarm syncAlarm(ShadowAlarmManager alarms) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
			if (SportMeasureReceiver.ACTION_REMIND.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
		return null;
	}
}
