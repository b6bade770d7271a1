/*
 * Robolectric tests of Util's static helpers, run under a plain Application so no app start-up
 * work happens. They check picture-URL completion, the emptiness tests, weekday names from date
 * text, two-digit padding, md5 hex, and showTime's relative wording against the current clock.
 */
package com.evrovik.doctor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/**
 * Util's rules for image addresses, empty text, weekdays, padding, md5 and relative times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    @Test
    public void picUrlCompletesRelativePathsOnly() {
        // A relative path is prefixed with the server base ending in /julu; with or without a
        // leading slash, the result is the same URL.
        assertEquals("http://app.example:8071/julu/upload/a.jpg", Util.getPicUrl("/upload/a.jpg"));
        assertEquals("http://app.example:8071/julu/upload/a.jpg", Util.getPicUrl("upload/a.jpg"));
        // A URL that already starts with http is returned unchanged.
        assertEquals("http://other.example/b.png", Util.getPicUrl("http://other.example/b.png"));
        // An empty entry stays empty, so HealthFileAdapter skips it.
        assertTrue(Util.UString.isEmpty(Util.getPicUrl("")));
    }

    @Test
    public void emptyOrNullAlsoCoversBlankAndTheTextNull() {
        assertTrue(Util.UString.isEmptyOrNull(null));
        assertTrue(Util.UString.isEmptyOrNull("  "));
        assertTrue(Util.UString.isEmptyOrNull("null"));
        // "0" is real content, not empty.
        assertFalse(Util.UString.isEmptyOrNull("0"));
        // isEmpty does not trim, so spaces count as content; isBlank treats them as empty.
        assertFalse(Util.UString.isEmpty("  "));
        assertTrue(Util.UString.isBlank("  "));
    }

    @Test
    public void weekdayOfADateAndOfBadInput() {
        // 8 March 2016 was a Tuesday; a time after the date is ignored.
        assertEquals("周二", Util.getWeekOfDate("2016-03-08"));
        // The long weekday form is used, and the time after the date is ignored.
        assertEquals("星期二", Util.getLongWeekOfDate("2016-03-08 10:20:00"));
        // Text that cannot be parsed as a date gives an empty string rather than an exception.
        assertEquals("", Util.getWeekOfDate("yesterday"));
    }

    @Test
    public void padAndMd5() {
        assertEquals("05", Util.pad(5));
        assertEquals("12", Util.pad(12));
        // The digest comes out as 32 lower-case hex digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Util.md5("123456"));
    }

    @Test
    public void showTimeCountsBackFromNow() {
        // Each time is formatted with DATE_FORMAT relative to now: 10 seconds ago reads "just
        // now", 2 h 1 min ago reads "2 hours ago" (rounded down), and 30 days ago falls back to
        // the DATE_ONLY_FORMAT date.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", Util.showTime(Util.DATE_FORMAT.format(new Date(now - 10 * 1000)), null));
        assertEquals("2小时前", Util.showTime(Util.DATE_FORMAT.format(new Date(now - 2 * 3600 * 1000 - 60 * 1000)), null));
        Date old = new Date(now - 30L * 24 * 3600 * 1000);
        assertEquals(Util.DATE_ONLY_FORMAT.format(old), Util.showTime(Util.DATE_FORMAT.format(old), null));
        // Text that cannot be parsed is returned unchanged.
        assertEquals("not a time", Util.showTime("not a time", null));
    }
}
