package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient's week and month health record charts and the health-log tabs show the server's
 * records (seed: three days of the last five for patient 2001, a health log of two entries); the
 * three screens switch to each other from the title's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthWeekRecordActivityTest {

	/** What the chart draws: its texts, and "tick" for each ticked cell. */
	private static List<String> drawn(View chart) {
		chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 700, 500);
		List<String> out = new ArrayList<>();
		chart.draw(new Canvas(Bitmap.createBitmap(700, 500, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				out.add(text);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				out.add("tick");
			}
		});
		return out;
	}

	private static long ticks(View chart) {
		return drawn(chart).stream().filter("tick"::equals).count();
	}

	private static View chart(Activity a, int containerId) {
		return ((ViewGroup) a.findViewById(containerId)).getChildAt(0);
	}

	/** Picks the item of the title's menu that shows the word and starts the screen it opens. */
	private static <T extends Activity> T switchTo(Activity from, int itemId, String word, Class<T> type) {
		from.findViewById(R.id.header_title).performClick();
		ShadowLooper.idleMainLooper();
		TextView item = StubServerApp.tappable((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId));
		assertEquals(word, item.getText().toString());
		item.performClick();
		assertTrue(from.isFinishing());
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Shows the health-log tab named by the word and returns whether its list shows a row with the text. */
	private static boolean tabShows(HealthFileActivity file, int tabId, String word, String text) throws Exception {
		assertEquals(word, text(file, tabId));
		file.findViewById(tabId).performClick();
		return StubServerApp.waitFor(() -> PatientListRows.row(log(file), text) != null);
	}

	private static ListView log(HealthFileActivity file) {
		return ((PullToRefreshListView) file.findViewById(R.id.log_list_lv)).getRefreshableView();
	}

	@Test
	public void weekMonthAndLogShowTheServersRecords() throws Exception {
		PatientDetailsActivity details = PatientScreens.details("张伟");
		HealthWeekRecordActivity week = PatientScreens.open(details, R.id.health_log_bt, HealthWeekRecordActivity.class);
		View symptoms = chart(week, R.id.ll_health_week_record);
		// Ticks: today 5 symptoms, 3 days ago 3, 4 days ago 2; relief medicine today and 3 days ago.
		assertTrue(StubServerApp.waitFor(() -> ticks(symptoms) == 10));
		assertEquals(2, ticks(chart(week, R.id.ll_health_week_record_drug)));
		StubServerApp.tappable(week.findViewById(R.id.ll_health_week_record_peak));
		View peak = chart(week, R.id.ll_health_week_record_peak);
		drawn(peak);
		peak.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 10, 0));
		List<String> today = drawn(peak);
		assertTrue(today.toString(), today.contains("早：380") && today.contains("晚：410"));

		HealthMonthRecordActivity month = switchTo(week, R.id.tv_month, "月", HealthMonthRecordActivity.class);
		assertTrue(StubServerApp.waitFor(() -> "咳嗽3次".equals(text(month, R.id.tv_cough))));
		assertEquals("感觉良好1次", text(month, R.id.tv_well));
		assertEquals("夜间憋醒2次", text(month, R.id.tv_suppress_up));
		assertEquals("控制用药6次", text(month, R.id.tv_controlmedicine));

		HealthFileActivity file = switchTo(month, R.id.tv_day, "日志", HealthFileActivity.class);
		// The first tab shows the whole log: the day with readings and the day at the hospital.
		assertTrue(StubServerApp.waitFor(() -> PatientListRows.row(log(file), "早上峰流速：380L/min") != null
				&& PatientListRows.row(log(file), "医院： 市第一人民医院") != null));
		assertTrue(tabShows(file, R.id.log_rb1, "峰流速", "早上峰流速：380L/min"));
		assertTrue(tabShows(file, R.id.log_rb2, "症状", "夜间咳嗽"));
		assertTrue(tabShows(file, R.id.log_rb3, "用药", "布地奈德福莫特罗"));
		assertTrue(tabShows(file, R.id.log_rb4, "就诊", "医院： 市第一人民医院"));
		assertTrue(tabShows(file, R.id.log_rb5, "发作", "沙丁胺醇 2次"));
		assertTrue(tabShows(file, R.id.log_rb6, "肺功能", "FEV1:2.6L"));

		HealthWeekRecordActivity back = switchTo(file, R.id.tv_day, "周", HealthWeekRecordActivity.class);
		assertTrue(StubServerApp.waitFor(() -> ticks(chart(back, R.id.ll_health_week_record)) == 10));
	}
}
