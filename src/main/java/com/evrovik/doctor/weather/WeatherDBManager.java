package com.evrovik.doctor.weather;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the city database shipped in assets (weather.db: tables city_table and town_table) to
 * the app's databases directory, where WeatherDBHelper opens it. The copy is made once; later
 * calls find the file and do nothing.
 */
public class WeatherDBManager {

	private static final String TAG = "WeatherDBManager";

	public static final String DB_NAME = "weather.db";

	private static final Object LOCK = new Object();

	private Context context;

	public WeatherDBManager(Context context) {
		this.context = context;
	}

	public void copyDatabase() {
		// The application copies on a background thread while WeatherDBHelper may copy on another,
		// so one copy runs at a time, and the file appears under its name only once complete.
		synchronized (LOCK) {
			File dbFile = context.getDatabasePath(DB_NAME);
			if (dbFile.exists()) {
				return;
			}
			File dir = dbFile.getParentFile();
			if (!dir.exists() && !dir.mkdirs()) {
				Log.e(TAG, "Could not create " + dir);
				return;
			}
			File tmpFile = new File(dir, DB_NAME + ".tmp");
			InputStream in = null;
			OutputStream out = null;
			try {
				in = context.getAssets().open(DB_NAME);
				out = new FileOutputStream(tmpFile);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				out.close();
				out = null;
				if (!tmpFile.renameTo(dbFile)) {
					Log.e(TAG, "Could not rename " + tmpFile + " to " + dbFile);
				}
			} catch (IOException e) {
				Log.e(TAG, "Could not copy the weather database", e);
			} finally {
				close(in);
				close(out);
				tmpFile.delete();
			}
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
