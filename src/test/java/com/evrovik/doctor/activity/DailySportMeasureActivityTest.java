/*
 * Checks the daily activity screen in three stages. First it waits for the server's figures, then
 * posts a StepSyncModel on the default EventBus and expects the ring view to show the new count.
 * Next it draws the hourly curve onto a recording Canvas to check its shape. Finally the header's
 * right button must start DailySportReportActivity, which is built from that intent to prove it
 * sets up.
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

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.mode.StepSyncModel;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.widget.step.CircleStepView;
import com.evrovik.doctor.widget.step.DailyHourStepView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import de.greenrobot.event.EventBus;

/** Today's activity from the server plus the steps counted live, then the weekly report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class DailySportMeasureActivityTest {

	@Test
	public void todayStepsLiveAndReport() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		DailySportMeasureActivity daily = Robolectric.buildActivity(DailySportMeasureActivity.class).setup().get();
		CircleStepView pace = (CircleStepView) daily.findViewById(R.id.pace_view);
		// A non-null tag on the distance text is the test's sign that the server response has been
		// applied; the step count is read only after it, and starts at zero.
		assertTrue(StubServerApp.waitFor(() -> daily.findViewById(R.id.kilometer_tv).getTag() != null));
		assertEquals("0", pace.getPaceCount());
		// The step service counts 5 steps.
		StepSyncModel counted = new StepSyncModel();
		counted.steps = 5;
		// The next assertion runs without idling any looper, so the ring must be updated within
		// this post call.
		EventBus.getDefault().post(counted);
		assertEquals("5", pace.getPaceCount());
		// The ring fits below the day's figures, and the counted hour tops the curve while the other 23 lie on its floor.
		assertTrue(pace.getBottom() <= ((View) pace.getParent()).getHeight());
		DailyHourStepView hours = (DailyHourStepView) daily.findViewById(R.id.hour_step_view);
		Map<Float, Float> curve = new TreeMap<>();
		// The Canvas subclass records only lines drawn with stroke width 2, which are taken as the
		// curve. Points are keyed by x in a TreeMap, so lines sharing an x overwrite each other
		// and the values are ordered left to right.
		hours.draw(new Canvas(Bitmap.createBitmap(hours.getWidth(), hours.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				if (paint.getStrokeWidth() == 2) {
					curve.put(startX, startY);
					curve.put(stopX, stopY);
				}
			}
		});
		// The top of the curve must sit at y 10.
		assertEquals(10f, Collections.min(curve.values()), 0);
		// Exactly 23 points must lie on the floor at height minus 50, for example at 350 in a
		// 400-pixel-tall view.
		assertEquals(23, Collections.frequency(curve.values(), hours.getHeight() - 50f));

		StubServerApp.tappable(daily.findViewById(R.id.right_btn_tv)).performClick();
		Intent report = shadowOf(daily).getNextStartedActivity();
		assertEquals(DailySportReportActivity.class.getName(), report.getComponent().getClassName());
		// Only setup of the report screen is exercised; none of its content is asserted.
		Robolectric.buildActivity(DailySportReportActivity.class, report).setup();
	}
}
