/*
 * Lists the doctor's patient groups and opens GroupCardActivity for a tapped one. onCreate
 * registers with EventBus and builds the adapter. Each onResume sends a new PatientGroupRequest,
 * so returning to the screen reloads the list. The PatientGroupModel event hides the loading view
 * and fills the adapter. onDestroy unregisters and cancels the last request sent.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.GroupCardActivity;
import com.evrovik.doctor.adapter.PatientGroupAdapter;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.PatientGroupModel;
import com.evrovik.doctor.request.PatientGroupRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 分组管理: the doctor's patient groups, reloaded each time the screen shows (after a group is
 * created); a tapped group opens its card.
 */
public class GroupManagerFragment extends Fragment {

	/**
	 * Saved in onAttach, so it is ready when onCreate builds the adapter.
	 */
	private Context mContext;
	private PullToRefreshListView groupListView;
	private PatientGroupAdapter adapter;
	private LoadingView loadingView;
	private PatientGroupRequest groupRequest;

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		adapter = new PatientGroupAdapter(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_patient_group, container, false);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		groupListView = (PullToRefreshListView) view.findViewById(R.id.patient_manager_lv);
		groupListView.setAdapter(adapter);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's refresh header and the adapter's search header come first.
				if (position < 2) {
					// The list's position counts its own refresh header, while the adapter index
					// does not. Position 2 therefore maps to adapter index 1, the first group
					// after the search header at index 0.
					return;
				}
				Intent intent = new Intent(mContext, GroupCardActivity.class);
				// For example, tapping position 4 passes adapter.getItem(3).
				intent.putExtra("patientGroup", (PatientGroup) adapter.getItem(position - 1));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", "down");
		// Each resume replaces the field, so only the most recent request can be cancelled in
		// onDestroy.
		groupRequest = new PatientGroupRequest(mContext, params, 0);
		groupRequest.execute();
	}

	public void onEventMainThread(PatientGroupModel model) {
		// The loading view is hidden on every reply, failed ones included.
		loadingView.setVisibility(View.GONE);
		if (!model.isSuccess) {
			DialogUtil.showToast(mContext, R.string.loading_more_error);
			return;
		}
		// A successful reply replaces the whole group list.
		adapter.setList(model.patientGroups);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (groupRequest != null) {
			groupRequest.cancel();
		}
		super.onDestroy();
	}
}
