/*
 * Creates a stop-visit notice in StopVisitNotifyActivity for 4 to 6 March of next year, submits it
 * and reads the listed notice. pick opens a row's date and time dialog, sets the day and 09:00,
 * and confirms with the first button found. find walks the dialog's view tree depth-first to the
 * first view of a type. The stored notice runs from midnight of the first day to 22:00 of the
 * last, whatever hour was picked, and the form's start field is cleared after publishing.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.StopVisit;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A stop-visit notice: picked days and a reason are published and then listed, from midnight of
 * the first day to 22:00 of the last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class StopVisitNotifyActivityTest {

	@Test
	public void createdNoticeIsListed() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		StopVisitNotifyActivity activity = Robolectric.buildActivity(StopVisitNotifyActivity.class).setup().get();
		// Using next year keeps the picked days in the future whatever today's date.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// DatePicker months are zero-based, so the 2 inside pick means March.
		pick(activity, R.id.rl_stop_starttime, year, 4);
		pick(activity, R.id.rl_stop_stoptime, year, 6);
		// The displayed start keeps the picked 09:00, although the stored start is midnight.
		assertEquals(year + "年3月4日  09:00", ((TextView) activity.findViewById(R.id.tv_stop_starttime)).getText().toString());
		((EditText) activity.findViewById(R.id.et_induce)).setText("外出参加学术会议");

		StubServerApp.tappable(activity.findViewById(R.id.right_btn_tv)).performClick();
		ListView list = (ListView) activity.findViewById(R.id.nlv_stop_inf);
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 1));
		StopVisit notice = (StopVisit) list.getAdapter().getItem(0);
		assertEquals("外出参加学术会议", notice.getReason());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		assertEquals(year + "-03-04 00:00", format.format(notice.getStarttime()));
		assertEquals(year + "-03-06 22:00", format.format(notice.getEndtime()));
		// An empty start field shows that the form was reset after the notice was published.
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_stop_starttime)).getText().toString());
	}

	private static void pick(StopVisitNotifyActivity activity, int row, int year, int day) {
		activity.findViewById(row).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) find(picker.getWindow().getDecorView(), DatePicker.class)).updateDate(year, 2, day);
		View time = find(picker.getWindow().getDecorView(), android.widget.TimePicker.class);
		((android.widget.TimePicker) time).setHour(9);
		// The first Button in depth-first order is taken as confirm; a dialog with another button
		// earlier in its tree would have that one tapped instead.
		find(picker.getWindow().getDecorView(), Button.class).performClick();
	}

	/**
	 * Returns root if it matches, otherwise the first match among its children in order, or null
	 * when there is none.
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
