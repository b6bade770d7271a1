package com.evrovik.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrovik.doctor.remind.RemindManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sets the medication and follow-up-visit alarms again from the saved settings. Started with
 * ACTION_REMIND_SERVICE after the settings change; RemindManager cancels the alarms it set before
 * and sets the current ones. The work reads the database, so it runs off the main thread, one
 * start after another, and the service stops itself when the last start is done.
 */
public class RemindService extends Service {

	public static final String ACTION_REMIND_SERVICE = "com.evrovik.remind.ACTION_REMIND_SERVICE";

	private ExecutorService executor = Executors.newSingleThreadExecutor();

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent != null && ACTION_REMIND_SERVICE.equals(intent.getAction())) {
			executor.submit(new Runnable() {
				@Override
				public void run() {
					try {
						RemindManager.getInstance(getApplicationContext()).start();
					} finally {
						stopSelf(startId);
					}
				}
			});
		} else {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
