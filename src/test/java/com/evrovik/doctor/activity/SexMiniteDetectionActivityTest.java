/*
 * Runs a six-minute walk in SexMiniteDetectionActivity with a fake accelerometer, checks the step
 * count shown, then ends the walk and checks the submitted record and the history row. The test
 * registers an accelerometer with the shadow sensor manager and hands over BinderStepService's
 * binder in advance, so the activity's bindService receives it. feed sends readings whose z value
 * is the given magnitude; steps depend on the rises and drops and on real time between them, which
 * is why the loop sleeps. The countdown timer is reached by reflection on the first fragment and
 * cut to one second so the walk ends.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.step.BinderStepService;
import com.evrovik.doctor.step.StepCountDownTimer;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.widget.step.CircleStepView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The six-minute walk counts the steps of the accelerometer (Robolectric's ShadowSensorManager
 * delivers the readings: the device's part) and submits them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SexMiniteDetectionActivityTest {

	@Test
	public void walkCountsStepsAndSubmits() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PUtil.getInstance(app).saveString("userId", "1001");
		// Readings pushed through this shadow manager reach every listener registered with it.
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		// Android's part of bindService: the service is created and its binder handed over.
		BinderStepService service = Robolectric.buildService(BinderStepService.class).create().get();
		// Registering the binder for this component name lets the shadow application answer the
		// activity's bindService with it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BinderStepService.class), service.onBind(null));

		SexMiniteDetectionActivity walk = Robolectric.buildActivity(SexMiniteDetectionActivity.class).setup().get();
		Button button = (Button) walk.findViewById(R.id.start_or_stop_btn);
		StubServerApp.tappable(button).performClick();
		// Runs pending main-thread work so the start click takes effect before any reading
		// arrives.
		ShadowLooper.idleMainLooper();

		// Ten strides (55 cm each, 0.01 km): the magnitude rises from 8 to 14 and drops again, a quarter second apart.
		feed(sensors, accelerometer, 8, 10, 12, 14);
		// Each pass drops to 8 and then sleeps 260 ms; the last pass skips the next rise, so ten
		// passes give ten strides.
		for (int step = 0; step < 10; step++) {
			feed(sensors, accelerometer, 8);
			// 260 ms is just over the quarter second between strides; real time must pass because
			// timestamps come from System.nanoTime.
			Thread.sleep(260);
			if (step < 9) feed(sensors, accelerometer, 10, 12, 14);
		}
		ShadowLooper.idleMainLooper();
		CircleStepView pace = (CircleStepView) walk.findViewById(R.id.pace_view);
		// The circle view reports the count as a string.
		assertEquals("10", pace.getPaceCount());

		// The six minutes pass: the timer is left with one tick.
		Fragment frg = walk.getSupportFragmentManager().getFragments().get(0);
		// The name must match the fragment's private field; renaming that field breaks this
		// lookup.
		Field timer = frg.getClass().getDeclaredField("sixMiniteCountDownTimer");
		timer.setAccessible(true);
		((StepCountDownTimer) timer.get(frg)).setRemainMillis(1000);
		// When the timer runs out, the button text changes to the confirm label, and tapping it
		// submits the walk.
		assertTrue(StubServerApp.waitFor(() -> "确定".equals(button.getText().toString())));
		button.performClick();
		// Polls the stub server's stored walk records for user 1001; the first record must carry
		// the ten steps.
		assertTrue(StubServerApp.waitFor(() -> !StubServer.records("walk", "1001").isEmpty()));
		assertEquals(10, StubServer.records("walk", "1001").get(0).getIntValue("steps"));
		// 1.2 s later the history reloads and shows the walk under the circle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		ListView history = ((PullToRefreshListView) walk.findViewById(R.id.detection_history_lv)).getRefreshableView();
		assertTrue(StubServerApp.waitFor(() -> history.getAdapter().getCount() > history.getHeaderViewsCount()));
		// Another second lets the list lay out its rows, so getChildAt finds the first data row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View row = history.getChildAt(history.getHeaderViewsCount());
		StubServerApp.scrolledIntoWindow(row);
		// The row shows the kilometres that the walk page submitted.
		assertEquals("0.01公里", ((TextView) row.findViewById(R.id.meters_tv)).getText().toString());
	}

	/**
	 * Each magnitude becomes one event with x and y at 0, so the vector's length equals the
	 * magnitude; timestamps are real time.
	 */
	private static void feed(ShadowSensorManager sensors, Sensor sensor, float... magnitudes) {
		for (float m : magnitudes) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensor).setValues(new float[]{0, 0, m}).setTimestamp(System.nanoTime()).build());
		}
	}
}
