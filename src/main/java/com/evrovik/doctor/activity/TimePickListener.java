/*
 * Stores the picked epoch milliseconds in CreateClassActivity.startTime, then shows them,
 * formatted, in the start-time label.
 */
package com.evrovik.doctor.activity;

import com.evrovik.doctor.view.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes the picked start time into CreateClassActivity and shows it.
 */
public class TimePickListener implements DateTimePickerDialog.TimePickerListener {

	private final CreateClassActivity activity;

	public TimePickListener(CreateClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimePicked(long timeMillis) {
		activity.startTime = timeMillis;
		// A new formatter is built on each call; it uses the device's default time zone and a
		// 24-hour clock.
		activity.startTimeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(timeMillis)));
	}
}
