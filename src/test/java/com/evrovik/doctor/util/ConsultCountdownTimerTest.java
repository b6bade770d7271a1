/*
 * Robolectric tests of ConsultCountdownTimer driven by the main looper's fake clock. Each test
 * records the listener callbacks as strings and compares the whole sequence. One form is built
 * from a number of seconds and a step, and reports a formatted remaining-time title. The other is
 * built from two millisecond timestamps and counts down their difference, with cancel stopping it.
 */
package com.evrovik.doctor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConsultCountdownTimerTest {

	private final List<String> events = new ArrayList<String>();

	@Test
	public void secondsWithAStepCountDownToTheEnd() {
		// Two seconds with a 1000 ms step give onStart, ticks at 2000 and 1000, then onFinish,
		// with the title showing the remaining time as hh:mm:ss.
		ConsultCountdownTimer timer = new ConsultCountdownTimer(2, 1000);
		timer.setTimerListener(new ConsultCountdownTimer.ConsultTimerListener() {
			public void onStart(String title) {
				events.add("start " + title);
			}

			public void onTick(long millisUntilFinished, String title) {
				events.add(millisUntilFinished + " " + title);
			}

			public void onFinish(String title) {
				events.add("finish " + title);
			}
		});
		timer.start();
		// Advancing 5 seconds takes the clock past the 2-second end, so onFinish fires.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("[start 剩余时间：00:00:02, 2000 剩余时间：00:00:02, 1000 剩余时间：00:00:01, "
				+ "finish 剩余时间：00:00:00]", events.toString());
	}

	@Test
	public void startAndCurrentTimeCountTheMillisecondsBetween() {
		// The start time minus the current time is 2500 ms, which becomes the first tick value.
		ConsultCountdownTimer timer = new ConsultCountdownTimer(1000002500L, 1000000000L);
		timer.setCountDownListener(new ConsultCountdownTimer.CountDownListener() {
			public void onTick(long millisUntilFinished) {
				events.add(String.valueOf(millisUntilFinished));
			}

			public void onFinish() {
				events.add("finish");
			}
		});
		timer.start();
		// One second of fake time gives ticks at 2500 and 1500; cancel then suppresses any further
		// tick and the finish, even over 5 more seconds.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		timer.cancel();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("[2500, 1500]", events.toString());
	}
}
