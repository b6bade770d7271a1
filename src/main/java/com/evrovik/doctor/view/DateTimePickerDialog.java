/*
 * Builds a dialog with a date picker, a 24-hour time picker and an OK button, seeded from the
 * parsed text. Each public constructor first chains to the private one, which builds and fills the
 * views, and then stores its own kind of listener. On OK, onClick reads both pickers and builds a
 * calendar from them. It passes the result to whichever listener is set, each in its own form, and
 * then closes the dialog.
 */
package com.evrovik.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.evrovik.doctor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day and a time, starting at the given "yyyy年MM月dd日 HH:mm" text (now when it doesn't
 * parse). With hourOnly the minute is held at 0 and its picker hidden where the platform allows. Confirming tells the
 * listener and closes the dialog.
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener {

	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private final boolean hourOnly;
	/**
	 * Each public constructor sets only one of these three fields; the others stay null and
	 * onClick skips them.
	 */
	private OnDateSetListener onDateSetListener;
	private DateTimeSelectListener dateTimeSelectListener;
	private TimePickerListener timePickerListener;

	public DateTimePickerDialog(Context context, String initDateTime, OnDateSetListener listener,
			boolean hourOnly) {
		this(context, initDateTime, hourOnly);
		this.onDateSetListener = listener;
	}

	public DateTimePickerDialog(Context context, String initDateTime, DateTimeSelectListener listener,
			boolean hourOnly) {
		this(context, initDateTime, hourOnly);
		this.dateTimeSelectListener = listener;
	}

	public DateTimePickerDialog(Context context, String initDateTime, TimePickerListener listener,
			boolean hourOnly) {
		this(context, initDateTime, hourOnly);
		this.timePickerListener = listener;
	}

	private DateTimePickerDialog(Context context, String initDateTime, boolean hourOnly) {
		super(context);
		this.hourOnly = hourOnly;
		Calendar calendar = Calendar.getInstance();
		try {
			// When the text does not parse, or is null, the calendar keeps the current time.
			calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(initDateTime));
		} catch (ParseException e) {
			// starts at now
		} catch (NullPointerException e) {
			// starts at now
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(context);
		datePicker.setId(View.generateViewId());
		// DatePicker months count from 0, the same as Calendar.MONTH, so no shift is needed here.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(hourOnly ? 0 : calendar.get(Calendar.MINUTE));
		if (hourOnly) {
			// Looks up the platform's own minute view by its framework id; when no such view is
			// found it stays visible, and the listener below still holds the minute at 0.
			View minuteView = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
			if (minuteView != null) {
				minuteView.setVisibility(View.GONE);
			}
			// Any minute change is snapped back to 0, so a minute control left on screen cannot
			// set another value. The minute != 0 check stops the onTimeChanged call that
			// setMinute(0) triggers from going round again.
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					if (minute != 0) {
						view.setMinute(0);
					}
				}
			});
		}
		Button okButton = new Button(context);
		okButton.setText(R.string.str_ok);
		okButton.setOnClickListener(this);
		layout.addView(datePicker);
		layout.addView(timePicker);
		layout.addView(okButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		int minute = hourOnly ? 0 : timePicker.getMinute();
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds, so the result falls on a whole minute, e.g.
		// 14:00:00.000 in hourOnly mode, rather than carrying the current time's seconds.
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getHour(), minute);
		if (onDateSetListener != null) {
			// This form gets the date fields and the hour but no minute.
			onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth() + 1,
					datePicker.getDayOfMonth(), datePicker.getId(), timePicker.getHour());
		}
		if (dateTimeSelectListener != null) {
			// The milliseconds come from the picked local date and time in the default time zone.
			dateTimeSelectListener.onDateTimeSelected(String.valueOf(calendar.getTimeInMillis()));
		}
		if (timePickerListener != null) {
			timePickerListener.onTimePicked(calendar.getTimeInMillis());
		}
		dismiss();
	}

	/** Gets the picker, the year, the month (1 to 12), the day, the picker's id and the hour. */
	public interface OnDateSetListener {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, int pickerId,
				int hour);
	}

	/** Gets the picked time as epoch milliseconds, in decimal. */
	public interface DateTimeSelectListener {
		public void onDateTimeSelected(String dateTime);
	}

	public interface TimePickerListener {
		public void onTimePicked(long timeMillis);
	}
}
