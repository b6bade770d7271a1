package com.evrovik.doctor.widget.calendar;

public class StringUtil {

    /** True for null, "" and whitespace only. */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
