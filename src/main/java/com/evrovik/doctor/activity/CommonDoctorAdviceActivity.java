/*
 * Lists common advice entries page by page and, when a row is tapped, sends that entry with the
 * patient user id and group id taken from the launching intent. loadCommenList asks for
 * start=index, length=10. A CommonAdviceModel event with isRefresh false is handled as a page
 * result that replaces the list on "down" or appends on "up". A tap reads the row's commonid from
 * the adapter and passes it with groupid and patientuserid to a SendDoctorAdviceRequest. isLoading
 * gates both pull listeners, and EventBus registration lasts from init until onDestroy.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.CommonDoctorAdviceAdapter;
import com.evrovik.doctor.dao.CommonAdvice;
import com.evrovik.doctor.mode.CommonAdviceModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.SendDoctorAdviceRequest;
import com.evrovik.doctor.request.provider.CommonRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CommonDoctorAdviceActivity extends BaseActivity {
	private HeaderView headerView;
	private PullToRefreshListView commen_list_lv;
	private LoadingView loadingView;
	private boolean isLoading = false;
	private CommonDoctorAdviceAdapter commenAdapter;
	private String pullType = "down";
	private int index = 0;
	private Request commenRequest;
	private SendDoctorAdviceRequest sendDoctorAdviceRequest;
	private long commonid;
	private long groupid;
	private String patientuserid; 
	private CommonAdviceModel model;
	@Override
	protected int getActivityView() {
		return R.layout.activity_commendoctoradvice;
	}

	@Override
	public void init() {
		EventBus.getDefault().register(this);
		Intent data = getIntent();
		patientuserid = data.getStringExtra("patientuserid");
		// groupid falls back to 0 when the intent has no such extra.
		groupid = data.getLongExtra("groupid", 0);
		// The screen counts as loading before the first request, so a pull made before the first
		// result starts no second request.
		isLoading = true;
		loadCommenList();
	}

	@Override
	public void initView() {
		commenAdapter = new CommonDoctorAdviceAdapter(this);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		headerView = (HeaderView) findViewById(R.id.headerView);
		commen_list_lv = (PullToRefreshListView) findViewById(R.id.commen_list_lv);
		commen_list_lv.setAdapter(commenAdapter);
		commen_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
			}
		});
		commen_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				// the list's pull-to-refresh header occupies position 0
			    position = position -1;
				// The row is read from the adapter, which holds every page shown and drops deleted rows.
				commonid = ((CommonAdvice) commenAdapter.getItem(position)).getCommonid();
				// Each tap sends at once; commonid is stored in the field first because
				// sendDoctorAdvice reads it from there.
				sendDoctorAdvice();
			}
		});

		commen_list_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "down";
						if (!isLoading) {
							index = 0;
							isLoading = true;
							loadCommenList();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "up";
						if (!isLoading) {
							// With 30 rows shown, pulling up asks for start=30, length=10.
							index = commenAdapter.getCount();
							isLoading = true;
							loadCommenList();
						}
					}
				});
	}
	
	/**
	 * Builds a new request on every call from the last tapped commonid and the two ids read in
	 * init.
	 */
	private void sendDoctorAdvice(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("commonid", commonid);
		params.put("groupid", groupid);
		params.put("patientuserid", patientuserid);
		sendDoctorAdviceRequest = new SendDoctorAdviceRequest(this,params);
		sendDoctorAdviceRequest.execute();
	}
	
	public void onEventMainThread(CommonAdviceModel model){
		// isRefresh events change the list in place: a position of 0 or more drops that row, and a
		// negative position puts the list into its refreshing state.
		if (model.isRefresh) {
			if (model.position >= 0) {
				commenAdapter.remove(model.position);
				commenAdapter.notifyDataSetChanged();
			} else {
				commen_list_lv.setRefreshing();
			}
		} else {
			loadingView.setVisibility(View.GONE);
			// Any page result clears isLoading and switches the list to BOTH, so pull-up paging is
			// possible only after the first response.
			isLoading = false;
			commen_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
			commen_list_lv.onRefreshComplete();
			if (!model.isSuccess) {
				DialogUtil.showToast(this, R.string.loading_more_error);
			} else {
				if (pullType.equals("down")) {
					if (model.isSuccess) {
						// An empty first page is reported with a toast but still goes to setList,
						// so the list shows as empty.
						if (model.data.commonAdvices.size() == 0) {
							DialogUtil.showToast(this, "您还没有添加任何数据");
						}
						commenAdapter.setList(model.data.commonAdvices);
					}
				} else {
					// On pull-up, an empty or missing page shows the no-more toast and returns
					// before the adapter or the stored model changes.
					if (model.data.commonAdvices == null
							|| model.data.commonAdvices.size() <= 0) {
						DialogUtil.showToast(this, R.string.loading_no_more);
						return;
					}
					commenAdapter.addAll(model.data.commonAdvices);
				}
				// model is replaced only by successful results that reach the adapter; failures
				// and empty pull-ups keep the previous one.
				this.model = model;
				commenAdapter.notifyDataSetChanged();
			}
		}

	}

	public void loadCommenList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("start", index);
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
