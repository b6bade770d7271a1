// Part of the MultiImageSelector library replacement (outside code): the files the picker's callers
// write pictures and recordings to.
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

	/** A new empty JPEG file in the Pictures folder, or in the app's cache when there is no storage. */
	public static File createTmpFile(Context context) {
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				: null;
		return newFile(dir, context, "multi_image_", ".jpg");
	}

	/** The app's cache folder, made if missing: external when mounted, else internal. */
	public static File getCacheDirectory(Context context) {
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? context.getExternalCacheDir()
				: null;
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir;
	}

	/** A new empty audio file in the app's cache folder, for a recording. */
	public static File createTmpAudioFile(Context context) {
		return newFile(getCacheDirectory(context), context, "record_", ".aac");
	}

	private static File newFile(File dir, Context context, String prefix, String suffix) {
		if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
			dir = getCacheDirectory(context);
		}
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		try {
			return File.createTempFile(prefix + stamp, suffix, dir);
		} catch (IOException e) {
			return new File(dir, prefix + stamp + "_" + System.nanoTime() + suffix);
		}
	}
}
