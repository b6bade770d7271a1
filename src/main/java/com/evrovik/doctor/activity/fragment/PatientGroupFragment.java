/*
 * Shows the doctor's patient groups in a pull-to-refresh list, where each tap opens
 * PatientGroupDetailActivity. Pages are requested through PatientGroupRequest, and the results
 * come back as PatientGroupModel events on EventBus. Pull-down reloads from index 0, pull-up
 * continues from the adapter's last item, and a delayed first load starts once the view exists.
 * The result handler replaces or appends adapter rows according to the shared pullType field.
 * Delete, rename and member-count events reset pullType and index and reload the first page;
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.evrovik.doctor.adapter.PatientGroupAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.PatientGroupDeleteModel;
import com.evrovik.doctor.mode.PatientGroupModel;
import com.evrovik.doctor.mode.UpdateGroupMemberNumModel;
import com.evrovik.doctor.mode.UpdateGroupNameModel;
import com.evrovik.doctor.request.PatientGroupRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 患者分组管理界面
 * 
 */
public class PatientGroupFragment extends Fragment {
	private PullToRefreshListView patient_manager_lv;
	private PatientGroupAdapter patientGroupAdapter;
	/**
	 * Read by the result handler to choose replace ("down" or "search") or append ("up"); it must
	 * still hold the value of the request being answered when the event arrives.
	 */
	public String pullType = "down";
	public String keyword;
	private Context mContext;
	private PatientGroupRequest loadRequest;
	/**
	 * Offset sent with each request: 0 for the first page, or adapter count minus one for the next
	 * page.
	 */
	private int index = 0;
	/**
	 * Set only by the two pull handlers and cleared by every result event; the delayed first load
	 * and the event-triggered reloads skip this guard.
	 */
	private boolean isLoading = false;
	private LoadingView loadingView;
	private String iUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is already set here because Android calls onAttach before onCreate.
		patientGroupAdapter = new PatientGroupAdapter(mContext);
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
		// Only pull-down is offered until the first result arrives; the handler then switches to
		// BOTH so paging appears once there is data.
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
							loadPatients();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "up";
						if (!isLoading) {
							// With 10 groups loaded, index 9 is sent; with an empty adapter this
							// gives -1.
							index = patientGroupAdapter.getCount() - 1;
							isLoading = true;
							loadPatients();
						}
					}
				});

		patient_manager_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one to map the list position to the adapter index, treating position 0
				// as the list's header row.
				PatientGroup patientGroup = (PatientGroup) patientGroupAdapter
						.getItem(position - 1);
				Intent i = new Intent();
				i.putExtra("patientGroup", patientGroup);
				i.setClass(mContext, PatientGroupDetailActivity.class);
				startActivity(i);
			}

		});
		// Null keyword sends an unfiltered "keywords" parameter, so the first load lists all
		// groups.
		keyword = null;
		// The first load is deferred by Constant.FRAGMENT_DELAY_LOAD_TIME and does not set
		// isLoading, so a pull during the delay can start a second request.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadPatients();
			}
		}, Constant.FRAGMENT_DELAY_LOAD_TIME);
	}

	/**
	 * Loading state, spinner and refresh animation are reset before the success check, so a failed
	 * request does not leave the list stuck refreshing. A refresh event with position >= 0 only
	 * redraws; a negative position puts the list back into refreshing and stops there.
	 */
	public void onEventMainThread(PatientGroupModel patientGroupModel) {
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
				// The "no more" toast below returns before notifyDataSetChanged, leaving the
				// appended list untouched.
				if (pullType.equals("down") || pullType.equals("search")) {
					patientGroupAdapter.setList(patientGroupModel.patientGroups);
					if (patientGroupModel.patientGroups.size() == 0) {
						DialogUtil.showToast(mContext, "您还未创建群，请先创建");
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

	/**
	 * Delete, rename and member-count events all reload the list from the first page, as a
	 * pull-down does.
	 */
	public void onEventMainThread(PatientGroupDeleteModel deleteModel) {
		// Failed deletions are ignored; successful ones reload page one without touching isLoading
		// or the list mode.
		if (deleteModel.isSuccess) {
			pullType = "down";
			index = 0;
			loadPatients();
		}
	}
	
	public void onEventMainThread(UpdateGroupNameModel updateGroupNameModel) {
		pullType = "down";
		index = 0;
		loadPatients();
	}
	
	/**
	 * PatinetGroupManagerFragment posts this each time its member list arrives, so every member
	 * load there triggers a first-page reload here.
	 */
	public void onEventMainThread(UpdateGroupMemberNumModel updateGroupMemberNumModel) {
		pullType = "down";
		index = 0;
		loadPatients();
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops result events from reaching views being torn down; the pending
		// request is then cancelled.
		EventBus.getDefault().unregister(this);
		if (loadRequest != null)
			loadRequest.cancel();
		super.onDestroy();
	}

	/**
	 * Only the latest request is kept in loadRequest, so onDestroy cancels just that one.
	 */
	public void loadPatients() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", pullType);
		params.put("keywords", keyword);
		loadRequest = new PatientGroupRequest(mContext, params, index);
		loadRequest.execute();
	}
}
