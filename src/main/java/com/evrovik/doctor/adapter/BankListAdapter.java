/*
 * Shows the caller's bank list as given, without copying it. The letter above a row appears only
 * where its sort letter differs from the row before, so letters form one header per group only if
 * the list is sorted by letter.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.BankData;

import java.util.List;

/**
 * The banks to choose from, in the given order; the first bank of each sort letter shows the
 * letter above its name.
 */
public class BankListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list itself; changes to it show after notifyDataSetChanged, and setList swaps
	 * it and redraws.
	 */
	private List<BankData> banks;

	public BankListAdapter(Context context, List<BankData> banks) {
		this.context = context;
		this.banks = banks;
	}

	public void setList(List<BankData> banks) {
		this.banks = banks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public BankData getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_choose_bank, null);
		BankData bank = getItem(position);
		TextView letterView = (TextView) view.findViewById(R.id.tv_bankLetter);
		String letter = bank.getSortLetters();
		// Example: letters A, A, B, null give headers on rows 0 and 2; row 3 has none, because a
		// null letter is never shown.
		boolean first = position == 0 || letter == null || !letter.equals(getItem(position - 1).getSortLetters());
		letterView.setVisibility(first && letter != null ? View.VISIBLE : View.GONE);
		letterView.setText(letter);
		((TextView) view.findViewById(R.id.tv_bankName)).setText(bank.getBankname());
		return view;
	}
}
