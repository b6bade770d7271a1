package com.evrovik.doctor.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup of a recording screen: the screen stays on while it is shown, and the soft keyboard
 * resizes the window instead of covering the input.
 */
public class ActivityUtils {

	public static void setup(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
