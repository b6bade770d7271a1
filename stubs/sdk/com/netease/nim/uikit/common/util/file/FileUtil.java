// Stand-in for the NetEase IM UI kit (the host IM service's UI library): file size as text (B, KB, MB, GB).
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {

	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = {"KB", "MB", "GB"};
		double value = size;
		int unit = -1;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f%s", value, units[unit]);
	}
}
