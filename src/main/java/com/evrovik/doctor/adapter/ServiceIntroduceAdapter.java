/*
 * Copies the introductions passed to setServiceIntroduces, or to setData, which just calls it.
 * Each title is drawn as a centered TextView cell. Neither method refreshes the grid.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.dao.ServiceIntroduce;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of service introductions, one cell with the title of each.
 */
public class ServiceIntroduceAdapter extends android.widget.BaseAdapter {

	private final Context context;
	private final List<ServiceIntroduce> serviceIntroduces = new ArrayList<ServiceIntroduce>();

	public ServiceIntroduceAdapter(Context context) {
		this.context = context;
	}

	public void setServiceIntroduces(List<ServiceIntroduce> serviceIntroduces) {
		this.serviceIntroduces.clear();
		// Copied, so changes to the caller's list do not affect the grid.
		this.serviceIntroduces.addAll(serviceIntroduces);
	}

	public void setData(List<ServiceIntroduce> serviceIntroduces) {
		setServiceIntroduces(serviceIntroduces);
	}

	@Override
	public int getCount() {
		return serviceIntroduces.size();
	}

	@Override
	public ServiceIntroduce getItem(int position) {
		return serviceIntroduces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView convertView is reused; otherwise a new one is made with this adapter's
		// context.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Gravity is set on every bind, whether the view is new or reused.
		view.setGravity(Gravity.CENTER);
		view.setText(getItem(position).getTitle());
		return view;
	}
}
