package com.evrovik.doctor.widget.calendar;

/**
 * Despite its name, the string checks of the newer screens.
 */
public class CalendarUtils {

	/** True for null, "" and whitespace only, as StringUtil.isNullOrEmpty. */
	public static boolean isEmpty(String s) {
		return StringUtil.isNullOrEmpty(s);
	}

	/** Null-safe equals: two nulls are equal, a null and a string are not. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** A usable value: not empty and not the text "null" that the server sends for a missing one. */
	public static boolean isValid(String s) {
		return !isEmpty(s) && !"null".equals(s.trim());
	}
}
