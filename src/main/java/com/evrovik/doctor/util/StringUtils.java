package com.evrovik.doctor.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;

/**
 * String helpers of the newer screens: image addresses (as Util.getPicUrl), the signature hash,
 * money text, and the nested helpers for the app version, density, screen size and numbers.
 */
public class StringUtils {

	/** Money with thousands separators and two decimals, e.g. 1234.5 gives "1,234.50". */
	public static final DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");

	public static String getFullUrl(String path) {
		return Util.getPicUrl(path);
	}

	public static String buildImageUrl(String path) {
		return Util.getPicUrl(path);
	}

	public static String getImageUrl(String path) {
		return Util.getPicUrl(path);
	}

	public static String toImageUrl(String path) {
		return Util.getPicUrl(path);
	}

	/** The MD5 hex of the text, as used in signatures. */
	public static String encode(String s) {
		return Util.md5(s);
	}

	public static void hideSoftInput(Activity activity) {
		Util.hiddenSoftInput(activity);
	}

	public static boolean isEmpty(String s) {
		return Util.UString.isEmpty(s);
	}

	public static class MoneyFormat {

		public static String format(double money) {
			synchronized (moneyFormat) {
				return moneyFormat.format(money);
			}
		}

		/** True for a plain decimal number such as "12", "-3" or "4.5". */
		public static boolean isNumber(String s) {
			return s != null && s.trim().matches("-?\\d+(\\.\\d+)?");
		}
	}

	public static class Validator {

		/** True for digits only, e.g. a count of remaining minutes. */
		public static boolean isNumeric(String s) {
			return s != null && s.matches("\\d+");
		}
	}

	public static class AppInfo {

		public static String getVersionName(Context context) {
			return Util.UApk.getName(context);
		}
	}

	public static class DisplayHelper {

		public static float dpToPx(Context context, float dp) {
			return dp * context.getResources().getDisplayMetrics().density;
		}
	}

	public static class ScreenSizeHelper {

		public static float dip2px(Context context, float dp) {
			return dp * context.getResources().getDisplayMetrics().density;
		}

		/** {height, width} of the screen in pixels: its callers take index 1 as the width. */
		public static int[] getScreenSize(Context context) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			return new int[] { dm.heightPixels, dm.widthPixels };
		}
	}
}
