package com.evrovik.doctor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrovik.doctor.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Common helpers: image addresses, soft keyboard, dates and weekdays, md5, and the nested groups
 * for strings, density, the installed apk, files and images.
 */
public class Util {

	/** Date of a record, e.g. 2016-03-08. */
	public static final SimpleDateFormat DATE_ONLY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	/** Date and time sent to the server, e.g. 2016-03-08 14:05:09. */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/** Time of day; the hour comes first, before the first colon. */
	public static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

	/** Base that the server's relative image paths are served under. */
	private static final String PIC_BASE = "http://app.example:8071/julu";

	private static final String[] WEEK_SHORT = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final String[] WEEK_LONG = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * Full address of an image path from the server. A null or empty path comes back as given, an
	 * absolute address (http://, https://, file://) unchanged.
	 */
	public static String getPicUrl(String path) {
		if (UString.isEmpty(path) || path.contains("://")) {
			return path;
		}
		return PIC_BASE + (path.startsWith("/") ? "" : "/") + path;
	}

	public static void hiddenSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * Short weekday of a date that starts with yyyy-MM-dd, e.g. "2016-03-08" gives 周二. A date that
	 * does not parse gives "".
	 */
	public static String getWeekOfDate(String date) {
		int day = dayOfWeek(date);
		return day < 0 ? "" : WEEK_SHORT[day];
	}

	/**
	 * Long weekday of a date that starts with yyyy-MM-dd, e.g. "2016-03-08 10:00" gives 星期二. A date
	 * that does not parse gives "".
	 */
	public static String getLongWeekOfDate(String date) {
		int day = dayOfWeek(date);
		return day < 0 ? "" : WEEK_LONG[day];
	}

	private static int dayOfWeek(String date) {
		if (UString.isBlank(date)) {
			return -1;
		}
		try {
			Date d;
			synchronized (DATE_ONLY_FORMAT) {
				d = DATE_ONLY_FORMAT.parse(date.trim());
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			return cal.get(Calendar.DAY_OF_WEEK) - 1;
		} catch (ParseException e) {
			return -1;
		}
	}

	/** Two digits at least: 5 gives "05", 12 gives "12". */
	public static String pad(long n) {
		return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes; null gives null. */
	public static String md5(String s) {
		if (s == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * How long ago a time was: 刚刚 under a minute, then N分钟前, N小时前, N天前 up to a week, and the
	 * date itself after that. pattern is the time's format; null means DATE_FORMAT. A time that
	 * does not parse comes back unchanged.
	 */
	public static String showTime(String time, String pattern) {
		if (UString.isBlank(time)) {
			return "";
		}
		SimpleDateFormat format = pattern == null ? DATE_FORMAT : new SimpleDateFormat(pattern, Locale.CHINA);
		Date d;
		try {
			synchronized (format) {
				d = format.parse(time);
			}
		} catch (ParseException e) {
			return time;
		}
		long diff = (System.currentTimeMillis() - d.getTime()) / 1000;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 60 * 60) {
			return diff / 60 + "分钟前";
		} else if (diff < 24 * 60 * 60) {
			return diff / (60 * 60) + "小时前";
		} else if (diff < 7 * 24 * 60 * 60) {
			return diff / (24 * 60 * 60) + "天前";
		}
		synchronized (DATE_ONLY_FORMAT) {
			return DATE_ONLY_FORMAT.format(d);
		}
	}

	/** Id of the drawable with this name, or 0 when there is none. */
	public static int getResourceByReflect(String name) {
		if (UString.isBlank(name)) {
			return 0;
		}
		try {
			return R.drawable.class.getField(name.trim()).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static class UString {

		public static boolean isEmpty(String s) {
			return s == null || s.length() == 0;
		}

		/** Also empty: whitespace only, and the text "null" that the server sends for no value. */
		public static boolean isEmptyOrNull(String s) {
			return isBlank(s) || "null".equalsIgnoreCase(s.trim());
		}

		public static boolean isBlank(String s) {
			return s == null || s.trim().length() == 0;
		}
	}

	public static class UDensity {

		public static float dpToPx(Context context, int dp) {
			return dp * context.getResources().getDisplayMetrics().density;
		}
	}

	public static class UApk {

		/** Version name of the installed app, or "" when it cannot be read. */
		public static String getName(Context context) {
			try {
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return "";
			}
		}
	}

	public static class UFile {

		/** The file's bytes as Base64 text. */
		public static String encodeBase64File(String path) throws IOException {
			InputStream in = new FileInputStream(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			} finally {
				in.close();
			}
		}
	}

	public static class UImage {

		/** The image in Base64 text as a drawable, or null when it is no image. */
		public static Drawable decodeBase64(String base64) {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			return bitmap == null ? null : new BitmapDrawable(bitmap);
		}
	}
}
