/*
 * Shows common advice entries as a paged pull-to-refresh list, and the header's right button opens
 * AddCommonActivity. loadCommenList asks for start=index, length=10. A CommonAdviceModel event
 * with isRefresh false counts as a page result: pullType "down" replaces the list and "up" appends
 * to it. isLoading stops a second pull from starting a request while one is pending. The activity
 * listens on EventBus from init until onDestroy.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.CommenAdapter;
import com.evrovik.doctor.mode.CommonAdviceModel;
import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.request.DeleteCommonAdviceRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.CommonRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CommonActivity extends BaseActivity {
	private HeaderView headerView;
	private PullToRefreshListView commen_list_lv;
	private LoadingView loadingView;
	private boolean isLoading = false;
	private CommenAdapter commenAdapter;
	private String pullType = "down";
	/**
	 * Offset sent as "start": 0 for the first page, or the current row count when pulling up.
	 */
	private int index = 0;
	private Request commenRequest;
	private DeleteCommonAdviceRequest deleteCommonAdviceRequest;
	private CommonAdviceModel model;
	@Override
	protected int getActivityView() {
		return R.layout.activity_commen;
	}

	@Override
	public void init() {
		EventBus.getDefault().register(this);
		// The first load runs with index 0 and the default pullType "down", so its result fills
		// the list with setList.
		loadCommenList();
	}

	@Override
	public void initView() {
		commenAdapter = new CommenAdapter(this);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setRightButtonText("添加");
		commen_list_lv = (PullToRefreshListView) findViewById(R.id.commen_list_lv);
		commen_list_lv.setAdapter(commenAdapter);
		// Only pull-down works until the first result arrives; the result handler then switches
		// the list to BOTH so pull-up paging becomes possible.
		commen_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}

			@Override
			public void onRightButtonClick(View v) {
				Intent intent = new Intent(CommonActivity.this,
						AddCommonActivity.class);
				startActivity(intent);
			}
		});
		commen_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = "down";
				if(!isLoading){
					index = 0;
					isLoading = true;
					loadCommenList();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = "up";
				if(!isLoading){
					// The next page starts after the rows already shown, so with 20 rows loaded
					// the request asks for start=20, length=10.
					index = commenAdapter.getCount();
					isLoading = true;
					loadCommenList();
				}
			}
		});
	}
	
	/**
	 * A successful advice change reloads from the first page; setting pullType to "down" makes
	 * that result replace the list rather than append to it.
	 */
	public void onEventMainThread(DoctorAdviceChangeModel model){
		if(model.isSuccess){
			index = 0;
			pullType = "down";
			loadCommenList();
		}
	}
	
	public void onEventMainThread(CommonAdviceModel model){
		this.model = model;
		// isRefresh events are local updates, not page results: a position of 0 or more removes
		// that row without a reload, and a negative position puts the list into its refreshing
		// state.
		if(model.isRefresh){
			if(model.position>=0){
				commenAdapter.remove(model.position);
				commenAdapter.notifyDataSetChanged();
			}else{
				commen_list_lv.setRefreshing();
			}
		}else{
			// Every page result ends the loading state, successful or not, so the next pull can
			// start a request.
			loadingView.setVisibility(View.GONE);
			isLoading = false;
			commen_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
			commen_list_lv.onRefreshComplete();
			if(!model.isSuccess){
				DialogUtil.showToast(this, R.string.loading_more_error);
			}else{
				if(pullType.equals("down")){
					if(model.isSuccess){
						if(model.data.commonAdvices.size()==0){
						}
						commenAdapter.setList(model.data.commonAdvices);
					}
				}else{
					// An empty or missing page on pull-up means there is nothing further;
					// returning here skips notifyDataSetChanged because the adapter was not
					// touched.
					if(model.data.commonAdvices==null||model.data.commonAdvices.size()<=0){
						DialogUtil.showToast(this, R.string.loading_no_more);
						return;
					}
					commenAdapter.addAll(model.data.commonAdvices);
				}
				commenAdapter.notifyDataSetChanged();
			}
		}

	}

	public void loadCommenList(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("start",index);
		params.put("length", 10);
		RequestProvider provider = new CommonRequestProvider(this);
		commenRequest = provider.getRequest(params);
		commenRequest.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
