/*
 * Lists the first page of the doctor's free follow-up patients, loaded by FreeFlupPatientsLoader;
 * the result comes back over EventBus as a FreeFlupPatientsModel. The EventBus subscription spans
 * onCreate to onDestroy, while the loader starts each time the view is built.
 */
package com.evrovik.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.P2PSendAdviceActivity;
import com.evrovik.doctor.adapter.FreeFlupAdapter;
import com.evrovik.doctor.loader.FreeFlupPatientsLoader;
import com.evrovik.doctor.mode.FreeFlupPatientsModel;

import de.greenrobot.event.EventBus;

/**
 * The doctor's free follow-up patients (the first page), each with its condition; a patient opens
 * the follow-up chat with them.
 */
public class PatientFragment extends Fragment implements AdapterView.OnItemClickListener {

	private FreeFlupAdapter adapter;
	private FreeFlupPatientsLoader loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment subscribes in onCreate rather than with the view, so a reply that lands
		// while the view is being rebuilt is still received.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The condition labels come from a string array resource, so the adapter can show each
		// patient's condition as text.
		adapter = new FreeFlupAdapter(getActivity(), getResources().getStringArray(R.array.select_freeFlupConditions));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The loader asks for page 0 and is given null as its third argument.
		loader = new FreeFlupPatientsLoader(getActivity(), 0, null);
		loader.load();
		return listView;
	}

	public void onEventMainThread(FreeFlupPatientsModel model) {
		// On failure the adapter keeps whatever patients it already had.
		if (model.isSuccess) {
			adapter.setPatients(model.patients);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped patient's user id opens the follow-up chat, with null as the third argument.
		P2PSendAdviceActivity.start(getActivity(), adapter.getItem(position).getPatientuserid(), null);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// The loader is null if the view was never created, so cancel is only called once a load
		// has started.
		if (loader != null) {
			loader.cancel();
		}
		super.onDestroy();
	}
}
