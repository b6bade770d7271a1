/*
 * Adapts a list of Schedule objects to item_schedule rows, filling the month, title, time and
 * patient text for each position. setSchedules only swaps the list reference, and getSchedules
 * returns the live list.
 */
package com.evrovik.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovik.doctor.dao.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the schedule list: the month label (shown on the first schedule of a month), the title,
 * the time and the patient, if any.
 */
public class ScheduleAdapter extends BaseAdapter {

	private Context context;
	private List<Schedule> schedules = new ArrayList<Schedule>();
	/**
	 * One shared formatter for the time column, producing text such as 03-15 09:30.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

	public ScheduleAdapter(Context context) {
		this.context = context;
	}

	public List<Schedule> getSchedules() {
		return schedules;
	}

	public void setSchedules(List<Schedule> schedules) {
		this.schedules = schedules;
	}

	@Override
	public int getCount() {
		return schedules.size();
	}

	@Override
	public Object getItem(int position) {
		return schedules.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id follows the row's place in the list, not the schedule
		// itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled. Every field below is set again each time,
		// so a reused row keeps no earlier text.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_schedule, null);
		}
		Schedule schedule = schedules.get(position);
		TextView monthText = (TextView) convertView.findViewById(R.id.tv_schedule_month);
		TextView titleText = (TextView) convertView.findViewById(R.id.tv_schedule_title);
		TextView timeText = (TextView) convertView.findViewById(R.id.tv_schedule_time);
		TextView patientText = (TextView) convertView.findViewById(R.id.tv_schedule_patient);
		monthText.setText(schedule.getShowtime());
		// The month label is hidden when showtime is null or empty, so only schedules that carry
		// it show a month header.
		monthText.setVisibility(TextUtils.isEmpty(schedule.getShowtime()) ? View.GONE : View.VISIBLE);
		titleText.setText(schedule.getTitle());
		// creattimes must hold epoch milliseconds as decimal digits. Long.parseLong throws
		// NumberFormatException for anything else, null included.
		timeText.setText(timeFormat.format(Long.parseLong(schedule.getCreattimes())));
		patientText.setText(schedule.getPatient());
		return convertView;
	}
}
