/*
 * Drives one appointment through the schedule screens against the stub server: it is added on
 * UpdateScheduleActivity with a patient chosen on ScheduleSelectPatientActivity, then edited and
 * deleted by reopening its row from the ScheduleActivity list. The schedule list is created once
 * and kept open, so each later assertion reads the same ListView after every change. Started
 * activities are not run by Robolectric on their own, so each one is built by hand from the intent
 * the previous screen recorded. A second test checks how a picked date and time are formatted. The
 * find helper locates the picker widgets inside dialogs.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.Schedule;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * An appointment with a patient: added with a patient picked from the doctor's patients, then
 * edited and deleted; the open schedule list follows each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class UpdateScheduleActivityTest {

	@Test
	public void addEditAndDeleteAnAppointmentWithAPatient() throws Exception {
		// The user id must be stored before any screen is built, as the screens below load that
		// doctor's data when they start.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		ScheduleActivity schedules = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		// The pull-to-refresh view wraps a plain ListView whose header rows come before the data,
		// so schedule rows are read at positions offset by getHeaderViewsCount().
		ListView list = ((PullToRefreshListView) schedules.findViewById(R.id.breath_class_lv)).getRefreshableView();

		// Add: title, a time next year, a patient from the picker.
		UpdateScheduleActivity add = Robolectric.buildActivity(UpdateScheduleActivity.class, new Intent()).setup().get();
		((EditText) add.findViewById(R.id.tv_title)).setText("复诊");
		StubServerApp.tappable(add.findViewById(R.id.rl_time)).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar next = Calendar.getInstance();
		((DatePicker) find(picker.getWindow().getDecorView(), DatePicker.class)).updateDate(next.get(Calendar.YEAR) + 1, 2, 10);
		// The first Button found in the dialog's view tree is clicked to accept the picked date.
		find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();

		StubServerApp.tappable(add.findViewById(R.id.rl_patient)).performClick();
		// The patient row opens the picker for a result, so the request intent is recorded rather
		// than delivered.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(ScheduleSelectPatientActivity.class.getName(), pick.intent.getComponent().getClassName());
		ScheduleSelectPatientActivity select = Robolectric.buildActivity(ScheduleSelectPatientActivity.class, pick.intent).setup().visible().get();
		ListView patients = (ListView) select.findViewById(R.id.lv_patient);
		// The wait lasts until the picker's list holds the stub's two patients.
		assertTrue(StubServerApp.waitFor(() -> patients.getAdapter().getCount() == 2));
		// The two patients can load in either order, so the position is chosen by name rather than
		// assumed.
		int zhang = "张伟".equals(patients.getAdapter().getItem(0)) ? 0 : 1;
		patients.performItemClick(null, zhang, 0);
		assertTrue(select.isFinishing());
		// Robolectric does not return results between activities on its own, so the picker's
		// result code and intent are handed back to the adding screen by hand.
		shadowOf(add).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("有", ((TextView) add.findViewById(R.id.tv_have_patient)).getText().toString());

		StubServerApp.tappable(add.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(add::isFinishing));
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount()));
		Schedule added = (Schedule) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("复诊", added.getTitle());
		// The patient picked by name must reach the saved schedule as that patient's code, not
		// only as the displayed name.
		assertEquals("2001", added.getPusercode());
		assertEquals("张伟", added.getPatient());

		// Edit: the row opens with its patient; a new title is saved.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// Tapping a row starts UpdateScheduleActivity with that schedule; this intent is what
		// makes the new screen open in edit mode rather than add mode.
		Intent open = shadowOf(schedules).getNextStartedActivity();
		UpdateScheduleActivity edit = Robolectric.buildActivity(UpdateScheduleActivity.class, open).setup().get();
		// The edit screen must show the stored patient without going through the picker again.
		assertEquals("有", ((TextView) edit.findViewById(R.id.tv_have_patient)).getText().toString());
		((EditText) edit.findViewById(R.id.tv_title)).setText("复诊（改）");
		StubServerApp.tappable(edit.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(edit::isFinishing));
		assertTrue(StubServerApp.waitFor(() -> "复诊（改）".equals(
				((Schedule) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle())));

		// Delete.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		UpdateScheduleActivity delete = Robolectric.buildActivity(UpdateScheduleActivity.class,
				shadowOf(schedules).getNextStartedActivity()).setup().get();
		delete.findViewById(R.id.bt_delete).performClick();
		assertTrue(StubServerApp.waitFor(delete::isFinishing));
		// Only header rows remaining means the list holds no schedules.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount()));
	}

	@Test
	public void aPickedTimeShowsAsADate() {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		// A bare Intent opens the screen for adding a new schedule.
		UpdateScheduleActivity add = Robolectric.buildActivity(UpdateScheduleActivity.class, new Intent()).setup().get();
		StubServerApp.tappable(add.findViewById(R.id.rl_time)).performClick();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		((DatePicker) find(picker, DatePicker.class)).updateDate(year, 2, 10);
		((TimePicker) find(picker, TimePicker.class)).setHour(9);
		((TimePicker) find(picker, TimePicker.class)).setMinute(30);
		find(picker, android.widget.Button.class).performClick();
		Calendar picked = Calendar.getInstance();
		picked.set(year, 2, 10);
		// With month 2 the expected text is year-03-10 09:30; DAY_OF_WEEK runs from 1 for Sunday
		// to 7 for Saturday, so subtracting one indexes the seven-character weekday string
		// starting with Sunday.
		assertEquals(year + "-03-10 09:30 周" + "日一二三四五六".charAt(picked.get(Calendar.DAY_OF_WEEK) - 1),
				((TextView) add.findViewById(R.id.tv_time)).getText().toString());
	}

	/**
	 * Depth-first search that returns the first view, the root included, that is an instance of
	 * the given type, or null when none is found; the dialog and list lookups rely on the first
	 * match being the wanted widget.
	 */
	private static View find(View root, Class<?> type) {
		if (type.isInstance(root)) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}
}
