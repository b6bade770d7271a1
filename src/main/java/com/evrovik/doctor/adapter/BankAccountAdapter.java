/*
 * Copies the given cards into its own list. setData and removeItem change that list without
 * notifyDataSetChanged, so the caller must notify. Each getView sets the remove button's tag to
 * the current position, which lets one shared listener learn which card to remove.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.BankData;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's bound bank cards, one row each: bank, last four digits of the number and a remove
 * button handed to the given listener (its tag is the row position).
 */
public class BankAccountAdapter extends BaseAdapter {

	private final Context context;
	private final View.OnClickListener removeListener;
	private final List<BankData> cards = new ArrayList<BankData>();

	public BankAccountAdapter(Context context, View.OnClickListener removeListener) {
		this.context = context;
		this.removeListener = removeListener;
	}

	/**
	 * Copies the cards, so later changes to the caller's list don't show here.
	 */
	public void setData(List<BankData> cards) {
		this.cards.clear();
		this.cards.addAll(cards);
	}

	public void removeItem(int position) {
		// Later cards move up one position, and their remove tags only match again after the list
		// is redrawn.
		cards.remove(position);
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public BankData getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are refilled in full, including tag and listener, so none keeps an old
		// row's values.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_bank_account, null);
		BankData card = getItem(position);
		((TextView) view.findViewById(R.id.tv_bankAccountName)).setText(card.getBankname());
		String number = card.getBanknumber() == null ? "" : card.getBanknumber();
		((TextView) view.findViewById(R.id.tv_bankAccountNumber)).setText("**** "
				+ number.substring(Math.max(0, number.length() - 4)));
		View removeButton = view.findViewById(R.id.btn_bankAccountRemove);
		removeButton.setTag(position);
		removeButton.setOnClickListener(removeListener);
		return view;
	}
}
