// Stand-in for Baidu Mobile Statistics (a host analytics service): logs each page start and end it is told of.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	private static final String TAG = "StatService";

	public static void onResume(Context context) {
		Log.d(TAG, "page start " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "page end " + context.getClass().getSimpleName());
	}
}
