/*
 * Shows patient-group search results in a pull-to-refresh list and opens
 * PatientGroupDetailActivity on tap. Nothing is loaded when the view is created: a request starts
 * only on a pull or a direct loadPatients call, which sends pullType, keyword and an index to
 * PatientGroupSearchRequest. Results arrive as PatientGroupSearchModel events, and the handler
 * replaces or appends adapter rows by pullType. isLoading blocks overlapping pulls until a result
 * event clears it. EventBus registration in onCreate is paired with unregistration in onDestroy,
 * which also cancels the last request.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.PatientGroupDetailActivity;
import com.evrovik.doctor.adapter.PatientGroupSearchAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.PatientGroupSearchModel;
import com.evrovik.doctor.request.PatientGroupSearchRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 患者分组管理-搜索结果界面
 * 
 */
public class PatientGroupSearchFragment extends Fragment {
	private PullToRefreshListView patient_manager_lv;
	private PatientGroupSearchAdapter patientGroupAdapter;
	/**
	 * The handler treats "search" the same as "down", so a caller starting a search can set either
	 * before loading.
	 */
	public String pullType = "down";
	/**
	 * Sent as the "keywords" parameter; it is reset to null in onViewCreated, so it has to be
	 * assigned after that for a filtered search.
	 */
	public String keyword;
	private Context mContext;
	private PatientGroupSearchRequest loadRequest;
	/**
	 * Public offset for the next request; loadPatients takes it as a parameter, and the pull
	 * handlers pass this field.
	 */
	public int index = 0;
	private boolean isLoading = false;
	private LoadingView loadingView;
	private String iUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		patientGroupAdapter = new PatientGroupSearchAdapter(mContext);
		EventBus.getDefault().register(this);
		iUserId = User.getUid();
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_patient_group, container,
				false);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		patient_manager_lv = (PullToRefreshListView) view
				.findViewById(R.id.patient_manager_lv);
		// Pull-up stays off until the first result switches the mode to BOTH.
		patient_manager_lv.setMode(Mode.PULL_FROM_START);
		patient_manager_lv.setAdapter(patientGroupAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		patient_manager_lv
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "down";
						if (!isLoading) {
							index = 0;
							isLoading = true;
							loadPatients(index);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "up";
						if (!isLoading) {
							// With 20 results shown, index 19 is requested; with none, -1.
							index = patientGroupAdapter.getCount() - 1;
							isLoading = true;
							loadPatients(index);
						}
					}
				});

		patient_manager_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one from the position so that row 0, the list's header row, is skipped
				// and taps map to adapter items.
				PatientGroup patientGroup = (PatientGroup) patientGroupAdapter
						.getItem(position - 1);
				Intent i = new Intent();
				i.putExtra("patientGroup", patientGroup);
				i.setClass(mContext, PatientGroupDetailActivity.class);
				startActivity(i);
			}

		});
		// Clearing the keyword here means a search needs both a new keyword and a load call
		// afterwards.
		keyword = null;
	}

	/**
	 * The spinner and refresh animation are reset before the success check, so failures also end
	 * the loading state. A refresh event with negative position restarts refreshing and returns.
	 */
	public void onEventMainThread(PatientGroupSearchModel patientGroupModel) {
		isLoading = false;
		loadingView.setVisibility(View.GONE);
		patient_manager_lv.setMode(Mode.BOTH);
		patient_manager_lv.onRefreshComplete();
		if (!patientGroupModel.isSuccess) {
			DialogUtil.showToast(mContext, R.string.loading_more_error);
			return;
		} else {
			if (patientGroupModel.isRefresh) {
				if (patientGroupModel.position >= 0) {
					patientGroupAdapter.notifyDataSetChanged();
				} else {
					patient_manager_lv.setRefreshing();
					return;
				}
			} else {
				if (pullType.equals("down") || pullType.equals("search")) {
					// An empty first-page result shows a no-match toast and keeps the previous
					// results, since it returns before setList and notifyDataSetChanged.
					if (patientGroupModel.patientGroups.size() == 0) {
						DialogUtil.showToast(mContext, "没有查询到匹配数据，请重新搜索");
						return;
					} else {
						patientGroupAdapter.setList(patientGroupModel.patientGroups);
					}
				} else if (pullType.equals("up")) {
					if (patientGroupModel.patientGroups == null
							|| patientGroupModel.patientGroups.size() <= 0) {
						DialogUtil.showToast(mContext,
								R.string.loading_no_more);
						return;
					}
					patientGroupAdapter.addAll(patientGroupModel.patientGroups);
				}
				patientGroupAdapter.notifyDataSetChanged();
			}

		}
	}
	@Override
	public void onDestroy() {
		// Unregister before cancelling so no late result touches views after teardown.
		EventBus.getDefault().unregister(this);
		if (loadRequest != null)
			loadRequest.cancel();
		super.onDestroy();
	}

	/**
	 * Shows the spinner for every load, and the result handler hides it. Only the newest request
	 * is stored for cancellation.
	 */
	public void loadPatients(int index) {
		loadingView.setVisibility(View.VISIBLE);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", pullType);
		params.put("keywords", keyword);
		loadRequest = new PatientGroupSearchRequest(mContext, params, index);
		loadRequest.execute();
	}
}
