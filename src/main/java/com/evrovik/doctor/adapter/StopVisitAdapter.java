/*
 * Draws each StopVisit as a TextView: start and end times formatted by one shared
 * SimpleDateFormat, then the reason on the next line. setData keeps the caller's list itself and
 * does not refresh the view.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.dao.StopVisit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The doctor's stop-visit notices, one line each: "yyyy-MM-dd HH:mm 至 yyyy-MM-dd HH:mm" and the
 * reason below it.
 */
public class StopVisitAdapter extends android.widget.BaseAdapter {

	private final Context context;
	/**
	 * One formatter for all rows. SimpleDateFormat is not thread-safe, and in this adapter it is
	 * used only from getView.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	/**
	 * Starts empty so getCount returns 0 before setData is called.
	 */
	private List<StopVisit> data = new ArrayList<StopVisit>();

	public StopVisitAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<StopVisit> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public StopVisit getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		StopVisit stopVisit = getItem(position);
		view.setText(format.format(stopVisit.getStarttime()) + " 至 " + format.format(stopVisit.getEndtime())
				+ "\n" + stopVisit.getReason());
		return view;
	}
}
