package com.evrovik.doctor.util;

import android.content.Context;

/**
 * The same settings store as PUtil under the name some screens use, so a value saved through one
 * is read through the other.
 */
public class PreferenceUtil extends PUtil {

	private static PreferenceUtil instance;

	private PreferenceUtil(Context context) {
		super(context);
	}

	public static synchronized PreferenceUtil getInstance(Context context) {
		if (instance == null || !instance.isFor(context)) {
			instance = new PreferenceUtil(context);
		}
		return instance;
	}
}
