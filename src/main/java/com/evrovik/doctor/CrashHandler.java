package com.evrovik.doctor;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches exceptions no thread handled: writes the stack trace to the log and to a file
 * crash-<time>.log in the app's files directory, then hands the exception on to the handler that
 * was installed before, so the process still ends as it would have.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.context = context;
		this.defaultHandler = defaultHandler;
	}

	public static void initCrashHandler(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Installing twice would make the handler call itself.
		if (current instanceof CrashHandler) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context.getApplicationContext(), current));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		saveCrashInfo(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		File file = new File(context.getFilesDir(), "crash-" + time + ".log");
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(file));
			ex.printStackTrace(writer);
		} catch (Exception e) {
			Log.e(TAG, "Could not save the crash info", e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
