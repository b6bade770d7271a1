/*
 * Counts down on the thread whose looper created the handler. A java.util.Timer fires every 1000
 * ms after a 1000 ms delay, and each firing posts message 0. handleMessage then subtracts
 * intervalMillis, calls onTick, and once the remainder reaches zero or less cancels itself and
 * calls onStop. For example, (5000, 1000) ticks 4000, 3000, 2000, 1000 and 0, then stops.
 */
package com.evrovik.doctor.step;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class StepCountDownTimer {
	
	private Timer t = new Timer();
	private OnCountDownListener onCountDownListener;
	private long remainMillis;
	private long sRemainMillis;
	private long intervalMillis;
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (onCountDownListener != null) {
				remainMillis -= intervalMillis;
				onCountDownListener.onTick(remainMillis);
			}
			if (remainMillis <= 0) {
				cancel();
				if (onCountDownListener != null) {
					onCountDownListener.onStop();
				}
			}
		}

	};
	
	public StepCountDownTimer(long millisInFuture, long countDownInterval) {
		remainMillis = millisInFuture;
		// Keeps the starting total so that start can restore it on every run.
		sRemainMillis = millisInFuture;
		intervalMillis = countDownInterval;
	}
	
	public StepCountDownTimer() {
		
	}

	public void start() {
		remainMillis = sRemainMillis;
		cancel();
		// A cancelled Timer cannot be scheduled again, so each start needs a fresh one.
		t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
	}

	public void cancel() {
		// Drops ticks that are already queued, so none arrive after cancelling.
		handler.removeMessages(0);
		t.cancel();
	}

	public OnCountDownListener getOnCountDownListener() {
		return onCountDownListener;
	}

	public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
		this.onCountDownListener = onCountDownListener;
	}

	public long getRemainMillis() {
		return remainMillis;
	}

	public void setRemainMillis(long remainMillis) {
		this.remainMillis = remainMillis;
	}

	public long getIntervalMillis() {
		return intervalMillis;
	}

	public void setIntervalMillis(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	public interface OnCountDownListener {
		public void onStop();
		public void onStart();
		public void onTick(long millisUntilFinished);
	}
}
