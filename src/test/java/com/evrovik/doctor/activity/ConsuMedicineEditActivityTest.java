/*
 * Follows a medication reminder from its form to the recorded dose. The form is filled with a
 * medicine name, the date picker's default date and an 08:00 time, then saved. Saving starts
 * RemindService, which the test runs itself so that it schedules an alarm; firing that alarm
 * should post a notification and write today's dose record. remindAlarm picks the reminder out of
 * all scheduled alarms by its intent action. Each stage waits on the one before, since the
 * service, alarm, notification and database write happen in that order.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.service.RemindService;
import com.evrovik.doctor.util.MainMePreference;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A medication reminder set on its form, armed by RemindService, fired at its time, the dose recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ConsuMedicineEditActivityTest {

	@Test
	public void medicationReminderFiresAndRecordsDose() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// User id 1001 is also the key under which the saved reminder sets are read back later.
		PUtil.getInstance(app).saveString("userId", "1001");
		// The medication reminder switch is on.
		new MainMePreference(app).setUsedMedicine(true);

		ConsuMedicineEditActivity edit = Robolectric.buildActivity(ConsuMedicineEditActivity.class).setup().get();
		((EditText) edit.findViewById(R.id.medicine_name_tv)).setText("沙丁胺醇");
		StubServerApp.tappable(edit.findViewById(R.id.start_time_tv)).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the date dialog's callback run before the next tap.
		ShadowLooper.idleMainLooper();
		StubServerApp.tappable(edit.findViewById(R.id.frequency_tv_1)).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time is set on the dialog before its positive button is pressed, so the reminder
		// time becomes 08:00.
		time.updateTime(8, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		edit.findViewById(R.id.submit_btn).performClick();
		StubServerApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// Saving starts RemindService, which arms the alarm.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// (the app's start has started the step counter before)
		if (!service.getComponent().getClassName().equals(RemindService.class.getName()))
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// After skipping at most one unrelated started service, the next one must be
		// RemindService.
		assertEquals(RemindService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records started services; building the service and calling startCommand
		// (flags 0, start id 1) actually runs it so it can arm the alarm.
		Robolectric.buildService(RemindService.class, service).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// A one-element array lets the lambda store the alarm it found, since a lambda cannot
		// assign a local variable.
		ShadowAlarmManager.ScheduledAlarm[] remind = new ShadowAlarmManager.ScheduledAlarm[1];
		assertTrue(StubServerApp.waitFor(() -> (remind[0] = remindAlarm(alarms)) != null));
		// At 08:00 China time (the app reckons reminder times in GMT+8), within the next day.
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.CHINA);
		// Formatting in GMT+8 makes the check independent of the host time zone; for example, a
		// trigger at 00:00 UTC prints as 08:00.
		hhmm.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		assertEquals("08:00", hhmm.format(new Date(remind[0].triggerAtTime)));
		// At most 24 hours ahead means the alarm is the next 08:00 and not a later day.
		assertTrue(remind[0].triggerAtTime - System.currentTimeMillis() <= 24 * 3600 * 1000L);

		// Firing the alarm sends its pending intent, which should produce the notification and the
		// dose record.
		alarms.fireAlarm(remind[0]);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(StubServerApp.waitFor(() -> shadowOf(nm).size() > 0));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("服药提醒", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("请您在08:00服用沙丁胺醇药!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The dose of today is recorded as not yet taken (state 0).
		ConsuMedicineService db = (ConsuMedicineService) DBHelper.getInstance().getDAOService(ConsuMedicineService.class);
		// The first reminder set of user 1001 is the one just saved.
		UseMedicineSet set = db.getUseMedicineSets("1001").get(0);
		// Today's date as yyyy-MM-dd in the default time zone is the key the dose records are read
		// by.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
		// Waiting is needed because the dose record may be written after the notification is
		// posted.
		assertTrue(StubServerApp.waitFor(() -> db.getUseMedicineStates(set.getId(), today).size() == 1));
		assertEquals("08:00", db.getUseMedicineStates(set.getId(), today).get(0).getUsetime());
		assertEquals(0, db.getUseMedicineStates(set.getId(), today).get(0).getState());
	}

	private static ShadowAlarmManager.ScheduledAlarm remindAlarm(ShadowAlarmManager alarms) {
		List<ShadowAlarmManager.ScheduledAlarm> all = alarms.getScheduledAlarms();
		for (ShadowAlarmManager.ScheduledAlarm a : all) {
			// Only the reminder action identifies the alarm; any other scheduled alarm is skipped.
			if ("com.evrovik.remind.ACTION_REMIND".equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
		}
		// null makes the waitFor condition at the caller stay false, so it keeps looking.
		return null;
	}
}
