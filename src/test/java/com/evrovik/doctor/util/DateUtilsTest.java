/*
 * DateUtils.formatDate reduces a server date-time or an epoch-millis string to yyyy-MM-dd, returns
 * a bare date as it is, and turns null into an empty string.
 */
package com.evrovik.doctor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilsTest {

	@Test
	public void serverTimeBecomesItsDay() {
		assertEquals("2016-03-05", DateUtils.formatDate("2016-03-05 14:20:00"));
	}

	@Test
	public void epochMillisBecomeTheirDay() {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time, so the millis come from exactly 2016-03-05 14:20 in the
		// default zone.
		c.clear();
		c.set(2016, Calendar.MARCH, 5, 14, 20);
		assertEquals("2016-03-05", DateUtils.formatDate(String.valueOf(c.getTimeInMillis())));
	}

	@Test
	public void otherTextIsKept() {
		assertEquals("2016-03-05", DateUtils.formatDate("2016-03-05"));
		assertEquals("", DateUtils.formatDate(null));
	}
}
