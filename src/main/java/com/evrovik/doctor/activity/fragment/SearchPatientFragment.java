/*
 * Searches the doctor's related patients when the keyboard's search action is pressed, by building
 * a RelatedPatientSearchRequest. Its RelatedPatientSearchModel answer, posted on the EventBus,
 * replaces the rows of a PatientAdapter, and tapping a row passes that patient to
 * PatientDetailsActivity. The context is kept from onAttach, which runs before onCreate needs it
 * for the adapter. Bus registration spans onCreate to onDestroy, and onDestroy cancels the latest
 * request.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.PatientDetailsActivity;
import com.evrovik.doctor.adapter.PatientAdapter;
import com.evrovik.doctor.mode.RelatedPatientSearchModel;
import com.evrovik.doctor.request.RelatedPatientSearchRequest;
import com.evrovik.doctor.util.DialogUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 搜索患者: the search key searches the doctor's patients (asked or linked) by the typed words; a
 * tapped result opens the patient's details.
 */
public class SearchPatientFragment extends Fragment {

	private Context mContext;
	private EditText keyword_et;
	private PatientAdapter adapter;
	private RelatedPatientSearchRequest searchRequest;

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// The adapter is made once per fragment, not once per view, so results survive the view
		// being rebuilt.
		adapter = new PatientAdapter(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_search_patient, container, false);
		keyword_et = (EditText) view.findViewById(R.id.keyword_et);
		ListView listView = (ListView) view.findViewById(R.id.search_patient_lv);
		listView.setAdapter(adapter);
		keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other editor actions return false so the text field handles them as usual.
				if (actionId != EditorInfo.IME_ACTION_SEARCH) {
					return false;
				}
				// The request parameters are pullType "search" and the trimmed text of the field
				// as keywords.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("pullType", "search");
				params.put("keywords", keyword_et.getText().toString().trim());
				searchRequest = new RelatedPatientSearchRequest(mContext, params, 0, 0);
				searchRequest.execute();
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, PatientDetailsActivity.class);
				// The row position indexes straight into the adapter's data list, which holds the
				// results last set in onEventMainThread.
				intent.putExtra("patient", adapter.getData().get(position));
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * A failed search keeps the shown results; an empty one clears them and says so.
	 */
	public void onEventMainThread(RelatedPatientSearchModel model) {
		// Both a failed request and a non-zero result code count as failure.
		if (!model.isSuccess || model.code != 0) {
			DialogUtil.showToast(mContext, R.string.loading_more_error);
			return;
		}
		if (model.patients.isEmpty()) {
			DialogUtil.showToast(mContext, R.string.search_patient_none);
		}
		adapter.setData(model.patients);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (searchRequest != null) {
			searchRequest.cancel();
		}
		super.onDestroy();
	}
}
