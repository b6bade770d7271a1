package com.evrovik.doctor.util;

import android.os.Handler;

import java.util.Locale;

/**
 * Counts down the time left of a consult or a free follow-up, once a step, on the thread that
 * builds it (build it on the UI thread). The two numbers are read in the convention of the
 * listener set before start():
 * <ul>
 * <li>setOnTickListener / setTimerListener: the seconds left and the step in milliseconds, e.g.
 * (3600, 1000) ticks 3599 s ... 1 s once a second, then finishes;</li>
 * <li>setCountDownListener: the start time and the current time, both in milliseconds; it counts
 * down the milliseconds between them once a second.</li>
 * </ul>
 * Nothing left (0 or less) finishes at start.
 */
public class ConsultCountdownTimer {

	private static final long ONE_SECOND = 1000;

	private final long first;
	private final long second;
	private long remainMillis;
	private long stepMillis;
	private Handler handler = new Handler();

	private CountDownListener countDownListener;
	private OnTickListener onTickListener;
	private ConsultTimerListener timerListener;

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			remainMillis -= stepMillis;
			if (remainMillis > 0) {
				notifyTick();
				handler.postDelayed(this, stepMillis);
			} else {
				remainMillis = 0;
				notifyFinish();
			}
		}
	};

	public ConsultCountdownTimer(long first, long second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Every start restarts from the constructor's values; a countdown still running is dropped.
	 */
	public void start() {
		cancel();
		if (countDownListener != null) {
			remainMillis = first - second;
			stepMillis = ONE_SECOND;
		} else {
			remainMillis = first * ONE_SECOND;
			stepMillis = second;
		}
		if (remainMillis <= 0 || stepMillis <= 0) {
			remainMillis = Math.max(remainMillis, 0);
			notifyFinish();
			return;
		}
		if (timerListener != null) {
			timerListener.onStart(formatTitle(remainMillis));
		}
		notifyTick();
		handler.postDelayed(tick, stepMillis);
	}

	/**
	 * Stops the countdown without finishing it.
	 */
	public void cancel() {
		handler.removeCallbacks(tick);
	}

	public void setCountDownListener(CountDownListener countDownListener) {
		this.countDownListener = countDownListener;
	}

	public void setOnTickListener(OnTickListener onTickListener) {
		this.onTickListener = onTickListener;
	}

	public void setTimerListener(ConsultTimerListener timerListener) {
		this.timerListener = timerListener;
	}

	private void notifyTick() {
		if (countDownListener != null) {
			countDownListener.onTick(remainMillis);
		}
		if (onTickListener != null) {
			onTickListener.onTick(remainMillis);
		}
		if (timerListener != null) {
			timerListener.onTick(remainMillis, formatTitle(remainMillis));
		}
	}

	private void notifyFinish() {
		if (countDownListener != null) {
			countDownListener.onFinish();
		}
		if (onTickListener != null) {
			onTickListener.onTick(0);
		}
		if (timerListener != null) {
			timerListener.onFinish(formatTitle(0));
		}
	}

	/**
	 * The time left as "剩余时间：HH:mm:ss", hours not wrapped at a day; 3661000 ms gives 01:01:01.
	 */
	public static String formatTitle(long millis) {
		return "剩余时间：" + formatTime(millis);
	}

	public static String formatTime(long millis) {
		long seconds = millis / ONE_SECOND;
		return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
				seconds % 60);
	}

	public interface CountDownListener {
		public void onTick(long millisUntilFinished);
		public void onFinish();
	}

	/**
	 * Gets the milliseconds left on each tick, and 0 once when the time is up.
	 */
	public interface OnTickListener {
		public void onTick(long millisUntilFinished);
	}

	public interface ConsultTimerListener {
		public void onStart(String title);
		public void onTick(long millisUntilFinished, String title);
		public void onFinish(String title);
	}
}
