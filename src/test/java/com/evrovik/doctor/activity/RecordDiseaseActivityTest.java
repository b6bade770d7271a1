/*
 * Covers the disease diary across three screens and a chart. A medication plan and today's due
 * dose are written straight into the local database through ConsuMedicineService, so the diary's
 * medicine list has one row whose button marks the dose as taken. PEF values and two symptom boxes
 * are then submitted and read back from the diary record for user 1001. A second diary instance
 * shows that record on its history tab, with the calendar and the dose row. Its right button opens
 * the weekly report, whose chart is drawn onto an intercepting Canvas to check the axis labels and
 * day positions against the plotted points.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.UseMedicineState;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.recordreport.RecordReportView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The disease diary: today's dose taken, PEF and symptoms saved, then shown in the history and the weekly report, drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordDiseaseActivityTest {

	@Test
	public void diaryDoseAndPefThenHistoryAndReport() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		// A medication reminder of today has fired: its dose is due.
		String today = Util.DATE_ONLY_FORMAT.format(new Date());
		ConsuMedicineService db = (ConsuMedicineService) DBHelper.getInstance().getDAOService(ConsuMedicineService.class);
		UseMedicineSet set = new UseMedicineSet();
		set.setMedicineName("布地奈德");
		set.setStartRemindTime(today);
		set.setEndRemindTime(today);
		set.setFrequency(1);
		set.setFirstUse("08:00");
		set.setUserId("1001");
		// The set is inserted before the dose row is built, because the dose links to it through
		// set.getId().
		db.insertOrReplace(set);
		UseMedicineState due = new UseMedicineState();
		due.setUseMedicineSetId(set.getId());
		due.setCurrentDate(today);
		due.setUsetime("08:00");
		// State 0 is the value the test later waits to see turn into 1 after the button is
		// pressed.
		due.setState(0);
		db.insertOrReplace(due);

		RecordDiseaseActivity diary = Robolectric.buildActivity(RecordDiseaseActivity.class).setup().get();
		ListView medicines = (ListView) diary.findViewById(R.id.use_medicines_lv);
		assertTrue(StubServerApp.waitFor(() -> medicines.getAdapter().getCount() == 1));
		shadowOf(medicines).populateItems();
		Button taken = (Button) medicines.getChildAt(0).findViewById(R.id.fuyao_btn);
		assertEquals("未服药", taken.getText().toString());
		taken.performClick();
		// The button's effect is checked in the database, not only on screen: the single state row
		// for this set and date must read 1.
		assertTrue(StubServerApp.waitFor(() -> db.getUseMedicineStates(set.getId(), today).get(0).getState() == 1));

		((EditText) diary.findViewById(R.id.pef_moning_et)).setText("350");
		((EditText) diary.findViewById(R.id.pef_night_et)).setText("380");
		((CheckBox) diary.findViewById(R.id.kesou_cb)).setChecked(true);
		// The page scrolls down to the last box, and a finger ticks it.
		StubServerApp.tappable(StubServerApp.scrolledIntoWindow(diary.findViewById(R.id.other_cb))).performClick();
		diary.findViewById(R.id.submit_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> !StubServer.records("diary", "1001").isEmpty()));
		JSONObject saved = StubServer.records("diary", "1001").get(0);
		assertEquals(350, saved.getIntValue("morning"));
		// The symptoms come back as one comma-joined string in box order, here the cough box
		// followed by the other box.
		assertEquals("咳嗽,其他", saved.getString("symptomrecord"));

		// Opened again: the history tab shows today's record.
		RecordDiseaseActivity again = Robolectric.buildActivity(RecordDiseaseActivity.class).setup().get();
		StubServerApp.tappable(again.findViewById(R.id.top_tab2)).performClick();
		TextView morning = (TextView) again.findViewById(R.id.pef_moning_tv);
		assertTrue(StubServerApp.waitFor(() -> "350".equals(morning.getText().toString())));
		assertEquals("380", ((TextView) again.findViewById(R.id.pef_night_tv)).getText().toString());
		// The month calendar, the way to another day, scrolls into the window whole: six weeks a finger can tap.
		View calendar = StubServerApp.scrolledIntoWindow(again.findViewById(R.id.calendar_fl));
		// Six rows of at least 32 dp each, converted to pixels by the display density; at density
		// 1 that means a height of at least 192 px.
		assertTrue(calendar.getHeight() >= 6 * 32 * calendar.getResources().getDisplayMetrics().density);
		// ... and the day's dose row.
		ListView doses = (ListView) again.findViewById(R.id.usemedicine_list);
		assertTrue(StubServerApp.waitFor(() -> doses.getAdapter().getCount() == 1));
		shadowOf(doses).populateItems();
		assertEquals("已服用布地奈德药", ((TextView) doses.getChildAt(0).findViewById(R.id.medicine_tv)).getText().toString());

		StubServerApp.tappable(again.findViewById(R.id.right_btn_tv)).performClick();
		Intent report = shadowOf(again).getNextStartedActivity();
		RecordHealthReportActivity week = Robolectric.buildActivity(RecordHealthReportActivity.class, report).setup().get();
		TextView cough = (TextView) week.findViewById(R.id.cough_tv);
		assertTrue(StubServerApp.waitFor(() -> "咳嗽1次".equals(cough.getText().toString())));
		// The chart holds the seven days from today, today's PEF first, and draws.
		assertEquals(350, ((RecordReportView) week.findViewById(R.id.recordReportView)).getyMoningDatas()[0]);
		// Drawing the whole decor view once, under native graphics, runs the report's real
		// drawing, so an exception in any onDraw fails the test here.
		View screen = week.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		// Each axis label reads the value of a point drawn at its height (today's morning 350 sets the scale), and each day
		// is centred under its points.
		RecordReportView chart = (RecordReportView) week.findViewById(R.id.recordReportView);
		Map<Float, String> axis = new HashMap<>();
		List<Float> dayX = new ArrayList<>(), dotX = new ArrayList<>(), dotY = new ArrayList<>();
		// The anonymous Canvas overrides drawText and drawCircle to record what the chart draws.
		// Text at x 10 is taken as an axis label, keyed by its y. Text ending in 日 is a day label,
		// whose centre x is stored. Circles of radius 5 are data points.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (x == 10) axis.put(y, text);
				else if (text.endsWith("日")) dayX.add(x + paint.measureText(text) / 2);
			}

			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				if (radius == 5f) {
					dotX.add(cx);
					dotY.add(cy);
				}
			}
		});
		// The axis bottom is 60 px above the view's bottom, and the first dot is today's morning
		// PEF of 350, so pixels per unit is (bottom - dot y) / 350. For example, a 700 px view
		// with the dot at y 290 gives bottom 640 and 1 px per unit.
		float bottom = chart.getHeight() - 60, perUnit = (bottom - dotY.get(0)) / 350;
		// The label drawn at the bottom must read 0.
		assertEquals("0", axis.get(bottom));
		// Each label's value is recomputed from its height above the bottom and must match its
		// text within 1.
		for (Map.Entry<Float, String> label : axis.entrySet())
			assertEquals((bottom - label.getKey()) / perUnit, Integer.parseInt(label.getValue()), 1);
		// The first day label's centre must lie within half a pixel of the first dot's x.
		assertEquals(dotX.get(0), dayX.get(0), 0.5f);
		StubServerApp.tappable(week.findViewById(R.id.select_date_tv));
	}
}
