package com.evrovik.doctor.weather;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the city database that WeatherDBManager copies from assets. The shipped file already has
 * its tables and user_version 1, so onCreate and onUpgrade have nothing to do.
 */
public class WeatherDBHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;

	public WeatherDBHelper(Context context) {
		super(context, WeatherDBManager.DB_NAME, null, DB_VERSION);
		// Opening before the application's copy has finished would create an empty database
		// under the same name, so the copy is made here first when it is still missing.
		new WeatherDBManager(context).copyDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
