/*
 * Each row edits one Clinic in place. The name, place and price fields write straight into the
 * Clinic, and the time field writes a parsed list into the static VisitDeatilActivity.clinicItems
 * map under that clinic. Every field edit first puts the clinic in that map, so the map marks
 * which clinics were edited. The activity supplies the clinic list, the keyboard view and the
 * close listener; setData does not redraw.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.VisitDeatilActivity;
import com.evrovik.doctor.dao.Clinic;
import com.evrovik.doctor.view.KeyBoardStateRelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editable rows of VisitDeatilActivity's clinics: name, place, price and the visiting times
 * (comma-separated, kept in VisitDeatilActivity.clinicItems). "OK" on a row closes the keyboard
 * and tells the listener that editing closed.
 */
public class ClinicListAdapter extends BaseAdapter {

	private VisitDeatilActivity activity;
	/**
	 * Replaced by reference in setData, without notifyDataSetChanged.
	 */
	private List<Clinic> clinics = new ArrayList<Clinic>();
	private KeyBoardStateRelView keyBoardStateView;
	private OnAddressLevelChangeListener listener;

	public ClinicListAdapter(VisitDeatilActivity activity) {
		this.activity = activity;
	}

	public void setData(List<Clinic> clinics) {
		this.clinics = clinics;
	}

	public void setKeyBoardStateView(KeyBoardStateRelView keyBoardStateView) {
		this.keyBoardStateView = keyBoardStateView;
	}

	public void setOnAddressLevelChangeListener(OnAddressLevelChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return clinics.size();
	}

	@Override
	public Object getItem(int position) {
		return clinics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row gets its own views, so the text watchers always belong to this row's clinic.
		View view = View.inflate(activity, R.layout.item_clinic_edit, null);
		final Clinic clinic = clinics.get(position);
		EditText nameEdit = (EditText) view.findViewById(R.id.et_clinic_name);
		EditText placeEdit = (EditText) view.findViewById(R.id.et_clinic_place);
		EditText priceEdit = (EditText) view.findViewById(R.id.et_clinic_price);
		EditText timeEdit = (EditText) view.findViewById(R.id.et_clinic_time);
		// Fields are filled before the watchers are attached, so showing a row changes neither the
		// clinic nor the map.
		nameEdit.setText(clinic.getName());
		placeEdit.setText(clinic.getPlace());
		priceEdit.setText(clinic.getPrice());
		// Example: times ["9:00","14:00"] show as "9:00,14:00"; a clinic not in the map shows an
		// empty field.
		List times = (List) VisitDeatilActivity.clinicItems.get(clinic);
		timeEdit.setText(times == null ? "" : TextUtils.join(",", times));
		nameEdit.addTextChangedListener(new FieldWatcher(clinic) {
			@Override
			void onChanged(String text) {
				clinic.setName(text);
			}
		});
		placeEdit.addTextChangedListener(new FieldWatcher(clinic) {
			@Override
			void onChanged(String text) {
				clinic.setPlace(text);
			}
		});
		priceEdit.addTextChangedListener(new FieldWatcher(clinic) {
			@Override
			void onChanged(String text) {
				clinic.setPrice(text);
			}
		});
		timeEdit.addTextChangedListener(new FieldWatcher(clinic) {
			@Override
			void onChanged(String text) {
				List<String> list = new ArrayList<String>();
				// Example: "9:00, ,14:00" yields ["9:00","14:00"]; empty text yields an empty
				// list, which replaces the clinic's times.
				for (String time : Arrays.asList(text.split(","))) {
					if (!TextUtils.isEmpty(time.trim())) {
						list.add(time.trim());
					}
				}
				VisitDeatilActivity.clinicItems.put(clinic, list);
			}
		});
		view.findViewById(R.id.tv_clinic_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a keyboard view the keyboard is left open, but the listener is still
				// told.
				if (keyBoardStateView != null) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(keyBoardStateView.getWindowToken(), 0);
				}
				if (listener != null) {
					listener.onClose();
				}
			}
		});
		return view;
	}

	/**
	 * Hands each edit of a field to onChanged, after making sure a clinic added in this screen is
	 * among the clinics to save.
	 */
	private abstract static class FieldWatcher implements TextWatcher {
		private Clinic clinic;

		FieldWatcher(Clinic clinic) {
			this.clinic = clinic;
		}

		abstract void onChanged(String text);

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Puts an empty list only for a clinic not yet in the map, so existing times are kept;
			// the time watcher's onChanged then replaces them.
			if (!VisitDeatilActivity.clinicItems.containsKey(clinic)) {
				VisitDeatilActivity.clinicItems.put(clinic, new ArrayList<String>());
			}
			// The text is trimmed before any field receives it.
			onChanged(s.toString().trim());
		}
	}

	public interface OnAddressLevelChangeListener {
		void onClose();
	}
}
