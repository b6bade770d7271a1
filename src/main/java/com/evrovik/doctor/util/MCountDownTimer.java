package com.evrovik.doctor.util;

import android.os.Handler;

/**
 * Counts down the wait before another SMS code may be requested: onTick gets the seconds left,
 * from 60 down to 1, once a second, then onStop. Ticks arrive on the thread that builds the
 * timer, so build it on the UI thread.
 */
public class MCountDownTimer {

	private static final int TOTAL_SECONDS = 60;

	private Handler handler = new Handler();
	private OnCountDownListener onCountDownListener;
	private int remainSeconds;

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			remainSeconds--;
			if (remainSeconds > 0) {
				if (onCountDownListener != null) {
					onCountDownListener.onTick(remainSeconds);
				}
				handler.postDelayed(this, 1000);
			} else if (onCountDownListener != null) {
				onCountDownListener.onStop();
			}
		}
	};

	/**
	 * Every start restarts from 60 seconds; a countdown still running is dropped first.
	 */
	public void start() {
		cancel();
		remainSeconds = TOTAL_SECONDS;
		if (onCountDownListener != null) {
			onCountDownListener.onTick(remainSeconds);
		}
		handler.postDelayed(tick, 1000);
	}

	/**
	 * Stops the countdown without calling onStop.
	 */
	public void cancel() {
		handler.removeCallbacks(tick);
	}

	public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
		this.onCountDownListener = onCountDownListener;
	}

	public interface OnCountDownListener {
		public void onTick(long second);
		public void onStop();
	}
}
