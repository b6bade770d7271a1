/*
 * Lists the user's collected items in a pull-to-refresh list and lets them open or delete one.
 * Requests are built through request providers and executed, and their results come back as
 * EventBus events that the onEventMainThread overloads receive according to the parameter type.
 * pullType and index are shared state: each pull sets them before loadMyCollects sends them, and
 * the list handler reads pullType to decide whether to replace or append rows. isLoading blocks a
 * second pull until a list result arrives. Deletion records the row index in currentDelPosition
 * before sending the request, and the delete-result handler removes that row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.MyCollectDetailActivity;
import com.evrovik.doctor.adapter.MyCollectAdapter;
import com.evrovik.doctor.dao.MyCollect;
import com.evrovik.doctor.mode.CollectModel;
import com.evrovik.doctor.mode.MyCollectDelModel;
import com.evrovik.doctor.mode.MyCollectModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.MyCollectDeleteRequestProvider;
import com.evrovik.doctor.request.provider.MyCollectRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MyCollectFragment extends Fragment {

	private Context mContext;
	private Request collectRequest,collectDelRequest;
	private PullToRefreshListView collects_lv;
	private MyCollectAdapter collectAdapter;
	/**
	 * "down" replaces the list with the result; any other value appends to it; both the request
	 * and the result handler read it.
	 */
	private String pullType = "down";
	/**
	 * One-based start sent to the server: 1 for a fresh load, or the current row count plus one
	 * when paging.
	 */
	private int index = 1;
	/**
	 * Set by either pull and cleared only when a list result arrives, so pulls made while a load
	 * is in flight send nothing.
	 */
	private boolean isLoading = false;
	private int currentDelPosition = 0;
	private LoadingView loadingView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so delete and list results are delivered
		// for the fragment's whole lifetime.
		EventBus.getDefault().register(this);
		collectAdapter = new MyCollectAdapter(mContext);
	}
	
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_my_collect, container,false);
		collects_lv = (PullToRefreshListView) view.findViewById(R.id.collects_lv);
		// Only pull-down is allowed until the first result arrives and switches the mode to BOTH.
		collects_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		collects_lv.setAdapter(collectAdapter);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.END_OF);
		TextView emptyTipView = new TextView(mContext);
		emptyTipView.setText("还没有发表任何信息，快去发表吧！");
		emptyTipView.setLayoutParams(lp);
		collects_lv.setEmptyView(emptyTipView);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		return view;
	}

	/**
	 * 删除收藏
	 * @param collectModel
	 */
	public void onEventMainThread(MyCollectDelModel collectModel){
		// A failed delete keeps the row and shows only the error toast.
		if(collectModel.isSuccess){
			DialogUtil.showToast(mContext, collectModel.msg);
			// This removes the row most recently confirmed for deletion, taken at the time the
			// result arrives.
			collectAdapter.remove(currentDelPosition);
			collectAdapter.notifyDataSetChanged();
		}else{
			DialogUtil.showToast(mContext, R.string.loading_more_error);
		}
	}
	
	
	public void onEventMainThread(MyCollectModel collectModel){
		loadingView.setVisibility(View.GONE);
		isLoading = false;
		// Paging upward becomes available only after a load has finished.
		collects_lv.setMode(PullToRefreshBase.Mode.BOTH);
		collects_lv.onRefreshComplete();
		if(pullType.equals("down")){
			collectAdapter.setList(collectModel.collects);
		}else{
			// An empty or null page when paging shows "no more" and returns early, which skips the
			// redraw and the failure toast below.
			if(collectModel.collects != null && collectModel.collects.size() > 0){
				collectAdapter.addAll(collectModel.collects);
			}else{
				DialogUtil.showToast(mContext, R.string.loading_no_more);
				return;
			}
		}
		collectAdapter.notifyDataSetChanged();
		// On a failed load the list is still replaced or appended with whatever the model holds
		// before this toast is shown.
		if(!collectModel.isSuccess)
			DialogUtil.showToast(mContext, R.string.loading_more_error);
	}
	
	@Override
	public void onDestroy() {
		// Only the list request is cancelled here; a delete already sent is not.
		EventBus.getDefault().unregister(this);
		if(collectRequest != null)
			collectRequest.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		collects_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = "down";
				if(!isLoading){
					// A refresh always restarts from the first item.
					index = 1;
					isLoading = true;
					loadMyCollects();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = "up";
				if(!isLoading){
					// Example: with 20 rows loaded, the next page is requested from index 21.
					index = collectAdapter.getCount() + 1;
					isLoading = true;
					loadMyCollects();
				}
			}
		});
		
		collects_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position is treated as one past the adapter index, so position 1 opens
				// adapter item 0.
				MyCollect collect = collectAdapter.getItem(position - 1);
				Intent i = new Intent();
				i.setClass(mContext, MyCollectDetailActivity.class);
				i.putExtra("collect", collect);
				startActivity(i);
			}
		});
		
		//长按删除
		collects_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final MyCollect collect = collectAdapter.getItem(position - 1);
				DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除该收藏吗？", new DialogUtil.OnDialogListener<Void>() {
					
					@Override
					public void onPositiveButtonClick(Void t) {
						// Must be set before the request is sent, because the delete-result
						// handler removes whatever row this holds when the result arrives.
						currentDelPosition = position - 1;
						deleteCollect(collect);
						// Only items with a read count also post a CollectModel event; msgid must
						// parse as a decimal long or Long.parseLong throws NumberFormatException.
						if(collect.getReadCount() != null){
							CollectModel model = new CollectModel();
     	    				model.toDelete = 0;
     	    				model.type = "article";
     	    				model.cmsid = Long.parseLong(collect.getMsgid());
     	    				EventBus.getDefault().post(model);
						}
					}
					
					@Override
					public void onNegativeButtonClick(Void t) {
					}
				});
				return true;
			}
		});
		
		// The first load uses the default "down" and index 1, without setting isLoading.
		loadMyCollects();
	}
	
	private void deleteCollect(MyCollect collect) {
		RequestProvider provider = new MyCollectDeleteRequestProvider(mContext);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The server key is "favoriteid", filled from the item's cmsid rather than its msgid.
		params.put("favoriteid", collect.getCmsid());
		collectDelRequest = provider.getRequest(params);
		collectDelRequest.execute();
	}

	private void loadMyCollects(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Both values are read at the moment of the call, so a pull must update them before
		// calling this method.
		params.put("pullType", pullType);
		params.put("index", index);
		RequestProvider provider = new MyCollectRequestProvider(mContext);
		collectRequest = provider.getRequest(params);
		collectRequest.execute();
	}
	
}
