/*
 * Keeps its own list of settlement rows: setData replaces it and addData extends it. Each row is
 * drawn as one padded TextView line. getData hands out that same list, so changes made through it
 * show on the next redraw.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovik.doctor.mode.SettlementDetail;
import com.evrovik.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Income order rows: title, patient, time and amount.
 */
public class SettleMentDetailAdapter extends BaseAdapter {

	private final Context context;
	private final List<SettlementDetail> rows = new ArrayList<SettlementDetail>();

	public SettleMentDetailAdapter(Context context) {
		this.context = context;
	}

	public List<SettlementDetail> getData() {
		return rows;
	}

	public void setData(List<SettlementDetail> rows) {
		this.rows.clear();
		// A copy, so the caller's list can change without affecting this adapter.
		this.rows.addAll(rows);
	}

	public void addData(List<SettlementDetail> rows) {
		this.rows.addAll(rows);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public SettlementDetail getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		SettlementDetail row = getItem(position);
		// Padding is in pixels, not dp.
		view.setPadding(24, 24, 24, 24);
		// Title, patient name and settlement time are joined by two spaces. The amount comes last,
		// after "￥", formatted by StringUtils.MoneyFormat.
		view.setText(row.getTitle() + "  " + row.getPatientname() + "  " + row.getSettlementtime() + "  ￥"
				+ StringUtils.MoneyFormat.format(row.getOrderamount()));
		return view;
	}
}
