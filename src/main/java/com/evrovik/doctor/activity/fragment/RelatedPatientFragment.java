/*
 * Paged patient list with pull-down refresh and pull-up loading. A pull gesture sets pullType and
 * index, then loadPatients sends a search request. The result returns as a
 * RelatedPatientSearchModel event on the main thread, where pullType decides whether the adapter's
 * list is replaced or extended. isLoading blocks a second request until that event arrives. A
 * DeleteRelatedPatientModel event removes the deleted patient, and tapping a row opens
 * PatientDetailsActivity with that patient.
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
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.PatientDetailsActivity;
import com.evrovik.doctor.adapter.RelatedPatientAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.DeleteRelatedPatientModel;
import com.evrovik.doctor.mode.RelatedPatientSearchModel;
import com.evrovik.doctor.request.RelatedPatientSearchRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RelatedPatientFragment extends Fragment {

	private Context mContext;

	private PullToRefreshListView patient_manager_lv;

	/**
	 * Created in onCreate from mContext, which onAttach has already set because attach comes
	 * before create in the fragment lifecycle.
	 */
	private RelatedPatientAdapter mainPatientManagerAdapter;
	// 用于加载下一页数据时传递的参数
	public String keyword;
	/**
	 * One of "down", "up" or "search". It is sent with the request and read again when the result
	 * arrives, to decide how the result is merged.
	 */
	public String pullType = "down";
	/**
	 * Paging offset passed to the request: 0 for a refresh, otherwise the adapter position of the
	 * last loaded item.
	 */
	public int index = 0;

	private RelatedPatientSearchRequest loadRequest;
	/**
	 * Set before each load and cleared by the result event. While it is true, a pull only updates
	 * pullType and starts no request.
	 */
	private boolean isLoading = false;

	private String iUserId;

	private LoadingView loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainPatientManagerAdapter = new RelatedPatientAdapter(mContext);
		EventBus.getDefault().register(this);
		iUserId = User.getUid();
	}

	@Override
	public void onAttach(Activity activity) {
		this.mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_main_patient_manager, container, false);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		patient_manager_lv = (PullToRefreshListView) view.findViewById(R.id.patient_manager_lv);
		// Only pull-down is allowed until the first result arrives; the result handler then
		// switches the mode to BOTH so that pull-up paging becomes possible.
		patient_manager_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		patient_manager_lv.setAdapter(mainPatientManagerAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 设置listview的滚动监听事件
		patient_manager_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = "down";
				if (!isLoading) {
					index = 0;
					isLoading = true;
					loadPatients(index);
				}
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = "up";
				if (!isLoading) {
					// The offset is the last adapter position, so 20 loaded patients give index
					// 19; an empty list gives -1.
					index = mainPatientManagerAdapter.getCount() - 1;
					isLoading = true;
					loadPatients(index);
				}
			}
		});

		// 设置listview的条目点击事件
		patient_manager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position需要减去列表头
				int index = position - 1;
				// The list view counts its refresh header as position 0, so tapping position 1
				// maps to adapter item 0.
				NewPatient patient = (NewPatient) mainPatientManagerAdapter.getItem(index);
				Intent i = new Intent();
				i.putExtra("patient", patient);
				// 页面跳转
				i.setClass(mContext, PatientDetailsActivity.class);
				startActivity(i);
			}
		});
		// Each new view starts with no search keyword, so loads send a null keywords value until a
		// caller sets keyword.
		keyword = null;
	}

	/**
	 * 处理患者列表的加载结果
	 */
	public void onEventMainThread(RelatedPatientSearchModel relatedPatientModel) {
		// These resets run for every result, successful or not, so a failed load still unlocks
		// pulling and closes the refresh header.
		isLoading = false;
		loadingView.setVisibility(View.GONE);
		patient_manager_lv.setMode(PullToRefreshBase.Mode.BOTH);
		patient_manager_lv.onRefreshComplete();
		if (!relatedPatientModel.isSuccess) {
			// 获取数据失败
			DialogUtil.showToast(mContext, R.string.loading_more_error);
		} else if (relatedPatientModel.isRefresh) {// 是否局部刷新
			// 局部刷新
			if (relatedPatientModel.position >= 0) {
				// A position of 0 or more marks one changed row whose data the adapter already
				// holds, so only a redraw is needed.
				mainPatientManagerAdapter.notifyDataSetChanged();
			} else {
				// 下拉刷新
				patient_manager_lv.setRefreshing();
			}
		} else {
			// 分情况
			if (pullType.equals("down") || pullType.equals("search")) {
				// An empty result returns early and leaves the list that is currently shown in
				// place instead of clearing it.
				if (relatedPatientModel.patients.size() == 0) {
					DialogUtil.showToast(mContext, "没有查询到匹配数据，请重新搜索");
					return;
				} else {
					mainPatientManagerAdapter.setList(relatedPatientModel.patients);
				}
			} else if (pullType.equals("up")) {// 上拉加载更多
				// A null or empty page means no more data. Returning early skips the notify below,
				// since nothing changed.
				if (relatedPatientModel.patients != null && relatedPatientModel.patients.size() > 0) {
					mainPatientManagerAdapter.addAll(relatedPatientModel.patients);
				} else {
					// 最后一页
					DialogUtil.showToast(mContext, R.string.loading_no_more);
					return;
				}
			}
			mainPatientManagerAdapter.notifyDataSetChanged();
		}
	}

	// 删除患者之后，需要移除
	public void onEventMainThread(DeleteRelatedPatientModel model) {
		if (model.isSuccess) {
			// Removes the row locally instead of reloading the whole list.
			mainPatientManagerAdapter.deletePatient(model.newPatient);
			mainPatientManagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (loadRequest != null) {
			loadRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 获取数据
	 */
	public void loadPatients(int index) {
		loadingView.setVisibility(View.VISIBLE);// 在刷新的时候显示loading
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", pullType);
		// keyword may be null, and the null value is still put into the map.
		params.put("keywords", keyword);
		// The request takes the offset and a fixed 0. It is stored so that onDestroy can cancel
		// it.
		loadRequest = new RelatedPatientSearchRequest(mContext, params, index, 0);
		loadRequest.execute();
	}
}
