package com.evrovik.doctor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

public class PowerUtil {
	/**
	 * Milliseconds.
	 */
	private static final  long defaultTimeout = 5000;
	public static final String DEFAULT_TAG = "MOS";
	
	/**
	 * Keeps the screen on but dimmed, and turns it on when acquired.
	 */
	private static final int defaultWakeLockLevelAndFlag =
		PowerManager.SCREEN_DIM_WAKE_LOCK | 
		PowerManager.ACQUIRE_CAUSES_WAKEUP;
	
	/**
	 * WakeLock, auto release after 5000 ms, default flag
	 * @param context application Context
	 * @return initialized WakeLock
	 */
	public static WakeLock WakeLock(Context context) {
		return WakeLock(context, defaultWakeLockLevelAndFlag, defaultTimeout);
	}
	
	/**
	 * WakeLock, auto release after 5000 ms
	 * @param levelAndFlags PowerManager level and flags, see PowerManager class
	 */
	public static WakeLock WakeLock(Context context, int levelAndFlags) {
		return WakeLock(context, levelAndFlags, defaultTimeout);
	}
	
	public static WakeLock WakeLock(Context context, int levelAndFlags, long timeout) {
		return WakeLock(context, levelAndFlags, timeout, DEFAULT_TAG);
	}
	
	/**
	 * The system releases the lock after timeout ms, and the caller may release it earlier. With
	 * the defaults the screen stays dimly on for 5 seconds. The app needs the WAKE_LOCK
	 * permission, or acquiring throws.
	 */
	@SuppressLint("Wakelock")
	public static WakeLock WakeLock(Context context, int levelAndFlags, long timeout, String tag) {
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		WakeLock wl = pm.newWakeLock(levelAndFlags, tag);
		wl.acquire(timeout);
		return wl;
	}
}
