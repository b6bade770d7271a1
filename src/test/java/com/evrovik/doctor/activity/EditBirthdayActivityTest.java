/*
 * Registers the test on the default EventBus to catch the EditBirthday event. It sets a date in
 * the dialog the activity shows at setup, confirms both the dialog and the screen, and checks the
 * posted date string. A second activity must then show the same date, so the choice has to persist
 * between instances. No stub server application is configured here.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditBirthday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

/** The birthday picker: a confirmed date goes to the profile and shows next time. */
@RunWith(RobolectricTestRunner.class)
public class EditBirthdayActivityTest {

	/**
	 * Filled by onEventMainThread; it stays null if no event arrives, and the date assertion then
	 * fails.
	 */
	private String handedOn;

	public void onEventMainThread(EditBirthday editBirthday) {
		handedOn = editBirthday.getmBirthday();
	}

	@Test
	public void aConfirmedDateIsHandedOnAndKept() {
		EventBus.getDefault().register(this);
		EditBirthdayActivity activity = Robolectric.buildActivity(EditBirthdayActivity.class).setup().get();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the expected text is
		// 1980-05-01.
		dialog.updateDate(1980, 4, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.personal_confirm_bt).performClick();
		ShadowLooper.idleMainLooper();
		// Unregistered before asserting, so a failed assertion does not leave the test subscribed
		// to the shared bus.
		EventBus.getDefault().unregister(this);
		assertEquals("1980-05-01", handedOn);

		EditBirthdayActivity again = Robolectric.buildActivity(EditBirthdayActivity.class).setup().get();
		assertEquals("1980-05-01", ((TextView) again.findViewById(R.id.edit_birthday_tv)).getText().toString());
	}
}
