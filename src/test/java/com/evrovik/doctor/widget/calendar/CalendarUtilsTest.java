/*
 * CalendarUtils string helpers: isEqual accepts nulls on either side, isEmpty treats blank text as
 * empty, and isValid rejects null and the text "null".
 */
package com.evrovik.doctor.widget.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalendarUtilsTest {

	@Test
	public void equalityIsNullSafe() {
		assertTrue(CalendarUtils.isEqual(null, null));
		assertFalse(CalendarUtils.isEqual("0", null));
		assertFalse(CalendarUtils.isEqual(null, "0"));
		assertTrue(CalendarUtils.isEqual("0", "0"));
	}

	@Test
	public void blankAndTheTextNullAreNotValid() {
		assertTrue(CalendarUtils.isEmpty("  "));
		assertFalse(CalendarUtils.isValid(null));
		assertFalse(CalendarUtils.isValid("null"));
		// Any other non-blank text, such as a phone number, is valid.
		assertTrue(CalendarUtils.isValid("13800000000"));
	}
}
