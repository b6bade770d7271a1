/*
 * Keeps its own copy of the gifts and draws each one as one TextView line. The set, add and clear
 * methods only change the list, so the caller must refresh the view afterwards.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.dao.DoctorGift;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts patients sent the doctor, one row each: who sent which gift and its value in yuan.
 */
public class GiftAdapter extends android.widget.BaseAdapter {

	private final Context context;
	private final List<DoctorGift> gifts = new ArrayList<DoctorGift>();

	public GiftAdapter(Context context) {
		this.context = context;
	}

	public void setGifts(List<DoctorGift> gifts) {
		// Clearing first makes this a replace; addGifts appends instead.
		this.gifts.clear();
		this.gifts.addAll(gifts);
	}

	public void addGifts(List<DoctorGift> gifts) {
		this.gifts.addAll(gifts);
	}

	public void clearGifts() {
		gifts.clear();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public DoctorGift getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		DoctorGift gift = getItem(position);
		// For example, patient "Wang", gift "Flower" and value 5 give "Wang 送出 Flower（5元）".
		view.setText(gift.getPatientname() + " 送出 " + gift.getGiftname() + "（" + gift.getGiftvalue() + "元）");
		return view;
	}
}
