/*
 * Copies the steps passed to setData and draws each one as a padded TextView showing status and
 * time. setData does not refresh the list view.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovik.doctor.mode.SaleDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of an income order, one row each: what happened and when.
 */
public class SaleDetailsAdapter extends BaseAdapter {

	private final Context context;
	private final List<SaleDetailItem> items = new ArrayList<SaleDetailItem>();

	public SaleDetailsAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SaleDetailItem> items) {
		this.items.clear();
		// Clearing first makes setData a replace, not an append.
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SaleDetailItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		SaleDetailItem item = getItem(position);
		// setPadding takes pixels, not dp, so the gap looks smaller on dense screens.
		view.setPadding(24, 24, 24, 24);
		// For example, status "paid" and time "10:00" give "paid  10:00", with two spaces between
		// them.
		view.setText(item.getStatus() + "  " + item.getTime());
		return view;
	}
}
