/*
 * Shows the doctor's clinics as text rows, each with name, place, optional price and visiting
 * times. DialogHelper is executed whenever the view is built. A ClinicModel from the EventBus
 * rebuilds the static clinicList and clinicTimes, redraws the list and posts a
 * VisitRefreshCompleteModel. The edit button hands a copy of clinicList to VisitDeatilActivity.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.VisitDeatilActivity;
import com.evrovik.doctor.dao.Clinic;
import com.evrovik.doctor.mode.ClinicModel;
import com.evrovik.doctor.mode.VisitRefreshCompleteModel;
import com.evrovik.doctor.request.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The doctor's clinics and visiting hours. clinicList and clinicTimes (each clinic to its times)
 * hold the clinics last loaded, shared with VisitDeatilActivity, which edits copies of them; each
 * load of the clinics refills them and then posts a VisitRefreshCompleteModel.
 */
public class VisitTimeFragment extends Fragment implements View.OnClickListener {

	public static List<Clinic> clinicList = new ArrayList<Clinic>();
	/**
	 * A LinkedHashMap, so iterating it follows the order in which the clinics were loaded.
	 */
	public static Map<Clinic, List<String>> clinicTimes = new LinkedHashMap<Clinic, List<String>>();

	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_visit_time, container, false);
		ListView listView = (ListView) view.findViewById(R.id.lv_clinic);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		view.findViewById(R.id.bt_edit_clinic).setOnClickListener(this);
		new DialogHelper(getActivity()).execute();
		return view;
	}

	public void onEventMainThread(ClinicModel model) {
		// On failure nothing is cleared or posted, so the old clinics stay shown and listeners of
		// VisitRefreshCompleteModel are not told.
		if (!model.isSuccess) {
			return;
		}
		clinicList.clear();
		clinicTimes.clear();
		for (Clinic clinic : model.clinics) {
			List<String> times = new ArrayList<String>();
			// The time field is a comma-separated list. For example, "a,b" gives two entries,
			// while a null or empty field gives an empty list rather than one empty entry.
			if (!TextUtils.isEmpty(clinic.getTime())) {
				times.addAll(Arrays.asList(clinic.getTime().split(",")));
			}
			clinicList.add(clinic);
			clinicTimes.put(clinic, times);
		}
		showClinics();
		// Posted after the lists and the adapter are updated, so receivers see the new data.
		EventBus.getDefault().post(new VisitRefreshCompleteModel());
	}

	private void showClinics() {
		adapter.clear();
		for (Clinic clinic : clinicList) {
			// An empty price is left out; a price of 50 adds "  50元".
			String price = TextUtils.isEmpty(clinic.getPrice()) ? "" : "  " + clinic.getPrice() + "元";
			adapter.add(clinic.getName() + "  " + clinic.getPlace() + price + "\n"
					+ TextUtils.join(",", clinicTimes.get(clinic)));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), VisitDeatilActivity.class);
		// A new ArrayList, so the extra holds the clinics as they are at the moment of the tap.
		intent.putExtra("list", new ArrayList<Clinic>(clinicList));
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
