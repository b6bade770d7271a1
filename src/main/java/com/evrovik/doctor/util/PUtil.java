package com.evrovik.doctor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovik.doctor.constant.Constant;

/**
 * The app's settings store: one SharedPreferences file, Constant.SHARED_PREFERENCES_NAME, shared by
 * every caller. Each save is applied at once.
 */
public class PUtil {

	private static PUtil instance;

	private final Context appContext;
	private final SharedPreferences sp;

	protected PUtil(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sp = appContext.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * One store per application; a new application (as in a new test) gets a new one.
	 */
	public static synchronized PUtil getInstance(Context context) {
		if (instance == null || !instance.isFor(context)) {
			instance = new PUtil(context);
		}
		return instance;
	}

	protected boolean isFor(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return app == appContext;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/**
	 * Same as getString(key, defValue); the context is not needed.
	 */
	public String getString(Context context, String key, String defValue) {
		return getString(key, defValue);
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void saveInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void saveLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public void saveFloat(String key, float value) {
		sp.edit().putFloat(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
