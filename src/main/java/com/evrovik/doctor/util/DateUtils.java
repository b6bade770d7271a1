package com.evrovik.doctor.util;

import java.text.ParseException;
import java.util.Date;

/**
 * Dates of the newer screens, in the formats of Util.
 */
public class DateUtils {

	/**
	 * The day of a server time: "yyyy-MM-dd HH:mm:ss" or epoch milliseconds give "yyyy-MM-dd".
	 * Anything else (already a day, or unknown) is returned as it came; null gives "".
	 */
	public static String formatDate(String raw) {
		if (raw == null) {
			return "";
		}
		String s = raw.trim();
		if (s.matches("\\d{10,}")) {
			synchronized (Util.DATE_ONLY_FORMAT) {
				return Util.DATE_ONLY_FORMAT.format(new Date(Long.parseLong(s)));
			}
		}
		try {
			Date date;
			synchronized (Util.DATE_FORMAT) {
				date = Util.DATE_FORMAT.parse(s);
			}
			synchronized (Util.DATE_ONLY_FORMAT) {
				return Util.DATE_ONLY_FORMAT.format(date);
			}
		} catch (ParseException e) {
			return raw;
		}
	}
}
