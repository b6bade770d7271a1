/*
 * Checks that schedules saved through ScheduleSubmitTask come back from the server into
 * ScheduleActivity's list in time order, and that tapping one opens UpdateScheduleActivity with
 * that schedule. The test registers itself on the default EventBus, so onEventMainThread counts
 * successful AddScheduleModel events in saved. It waits for two of them before building the
 * activity, so the list load sees both records. The two times, one day ahead and two months ahead,
 * are saved latest first, so the assertions check sorting rather than insertion order.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.Schedule;
import com.evrovik.doctor.mode.AddScheduleModel;
import com.evrovik.doctor.task.ScheduleSubmitTask;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/** The schedule list: the doctor's schedules come from the server, earliest first, one month label each month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ScheduleActivityTest {

	/**
	 * Count of successful submissions seen; the wait before the activity is built reads it.
	 */
	private int saved;

	/**
	 * Events arrive only while the test is registered on the bus, and failed submissions are not
	 * counted, so the wait fails if either save fails.
	 */
	public void onEventMainThread(AddScheduleModel model) {
		if (model.isSuccess) saved++;
	}

	@Test
	public void listsSchedulesFromServerAndOpensOne() throws Exception {
		// The stored userId stands for the logged-in doctor; it is set before the saves because
		// they run before any activity exists.
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		EventBus.getDefault().register(this);
		Calendar later = Calendar.getInstance();
		later.add(Calendar.MONTH, 2);
		Calendar sooner = Calendar.getInstance();
		sooner.add(Calendar.DAY_OF_MONTH, 1);
		// The two-month schedule is saved first, but the list must still show the next-day one
		// first.
		save("复诊张伟", later.getTimeInMillis());
		save("科室会议", sooner.getTimeInMillis());
		assertTrue(StubServerApp.waitFor(() -> saved == 2));

		ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.breath_class_lv)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() >= 2));
		// Adapter positions include header views, so the first schedule sits at
		// getHeaderViewsCount(), not at 0.
		Schedule first = (Schedule) list.getAdapter().getItem(list.getHeaderViewsCount());
		Schedule second = (Schedule) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
		assertEquals("科室会议", first.getTitle());
		assertEquals("复诊张伟", second.getTitle());
		assertTrue(first.getShowtime().length() > 0 && second.getShowtime().length() > 0);
		// The later schedule ends this two-item list and is the one marked last.
		assertTrue(second.isLast());

		// The click uses the same header-shifted position as getItem, so it taps the second
		// schedule.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UpdateScheduleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("复诊张伟", ((Schedule) next.getSerializableExtra("schedule")).getTitle());
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Builds the field map that ScheduleSubmitTask takes: id "0", all reminders "0", an empty note
	 * and createtimes as epoch milliseconds in a string. The task's outcome comes back as an
	 * AddScheduleModel event.
	 */
	private void save(String title, long time) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", "0");
		map.put("title", title);
		map.put("createtimes", String.valueOf(time));
		map.put("remindme", "0");
		map.put("remindpatient", "0");
		map.put("remindtimes", "0");
		map.put("note", "");
		new ScheduleSubmitTask(RuntimeEnvironment.getApplication(), map).start();
	}
}
