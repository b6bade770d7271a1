/*
 * Lists the user's messages in a pull-to-refresh list, opens a detail screen on tap and deletes on
 * long press after confirmation. Both loading and deleting report back through one event type,
 * MyMsgModel, so onEventMainThread tells them apart by its isRefresh flag and position. pullType
 * and index are set by each pull before loadMsgs sends them, and isLoading blocks another pull
 * until a list result clears it. Opening a message clears its new flag on the adapter's item, and
 * onResume redraws the list so the change shows when the user returns.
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
import com.evrovik.doctor.activity.MyMsgDetailActivity;
import com.evrovik.doctor.adapter.MyMsgAdapter;
import com.evrovik.doctor.dao.MyMessage;
import com.evrovik.doctor.mode.MyMsgModel;
import com.evrovik.doctor.request.MyMsgDeleteRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.MyMsgRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MyMsgFragment extends Fragment {
	
	private MyMsgAdapter msgAdapter;
	private PullToRefreshListView my_msg_lv;
	private String pullType = "down";
	/**
	 * Zero-based offset: 0 for a refresh, or the current row count when paging, so 20 loaded rows
	 * request from 20.
	 */
	private int index = 0;
	private boolean isLoading;
	private Request msgRequst;
	/**
	 * Held so onDestroy can cancel a delete still in flight.
	 */
	private MyMsgDeleteRequest msgDeleteRequest;
	private Context mContext;
	private LoadingView loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgAdapter = new MyMsgAdapter(mContext);
		// Paired with the unregister in onDestroy; MyMsgModel results reach this fragment only
		// while it is registered.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_my_msg, container,false);
		my_msg_lv = (PullToRefreshListView) view.findViewById(R.id.my_msg_lv);
		// Pulling up to page is enabled only after the first result switches the mode to BOTH.
		my_msg_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		my_msg_lv.setAdapter(msgAdapter);
		
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.END_OF);
		TextView emptyTipView = new TextView(mContext);
		emptyTipView.setText("您还没有消息");
		emptyTipView.setLayoutParams(lp);
		my_msg_lv.setEmptyView(emptyTipView);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows so any message whose new flag was cleared on tap shows as read after
		// returning from the detail screen.
		msgAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if(msgRequst != null)
			msgRequst.cancel();
		if(msgDeleteRequest != null)
			msgDeleteRequest.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		my_msg_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = "down";
				if(!isLoading){
					// A refresh always restarts from offset 0.
					index = 0;
					isLoading = true;
					loadMsgs();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = "up";
				if(!isLoading){
					// Unlike the collect list, there is no +1: the offset equals the number of
					// rows already shown.
					index = msgAdapter.getCount();
					isLoading = true;
					loadMsgs();
				}
			}
		});
		
		my_msg_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position is treated as one past the adapter index, so position 1 opens
				// adapter item 0.
				MyMessage message = msgAdapter.getItem(position - 1);
				Intent i = new Intent();
				i.setClass(mContext, MyMsgDetailActivity.class);
				i.putExtra("myMessage", message);
				if(message.isNew()){
					// This changes the adapter's own object, which is what the redraw in onResume
					// relies on.
					message.setNew(false);
				}
				startActivity(i);
			}
		});
		
		/**
		 * 长按删除
		 */
		my_msg_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final MyMessage message = msgAdapter.getItem(position - 1);
				DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
					@Override
					public void onPositiveButtonClick(Void t) {
						// The adapter index is passed into the delete request along with the
						// message id.
						deleteMsg(message,position - 1);
					}
				});
				return true;
			}
		});
		
		loadMsgs();
	}
	
	/**
	 * 消息加载或删除的结果
	 */
	public void onEventMainThread(MyMsgModel msgModel){
		// A delete result is recognised by isRefresh with a non-negative position; everything else
		// is handled as a list load, and a delete result does not clear isLoading.
		if(msgModel.isRefresh && msgModel.position >= 0){
			msgAdapter.remove(msgModel.position);
			msgAdapter.notifyDataSetChanged();
		}else{
			isLoading = false;
			my_msg_lv.setMode(PullToRefreshBase.Mode.BOTH);
			my_msg_lv.onRefreshComplete();
			loadingView.setVisibility(View.GONE);
			if(pullType.equals("down")){
				msgAdapter.setList(msgModel.myMessages);
			}else{
				// Paging results are appended without an emptiness check, unlike the collect list.
				msgAdapter.addAll(msgModel.myMessages);
			}
			msgAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 加载消息列表
	 */
	private void loadMsgs(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", pullType);
		// Read at call time, so the pull handlers must set both values before calling this.
		params.put("index", index);
		RequestProvider provider = new MyMsgRequestProvider(mContext);
		msgRequst = provider.getRequest(params);
		msgRequst.execute();
	}
	
	/**
	 * 删除消息
	 */
	private void deleteMsg(MyMessage message,int position){
		// Each call replaces the stored request, so only the latest delete can be cancelled in
		// onDestroy.
		msgDeleteRequest = new MyMsgDeleteRequest(mContext, message.getId(), position);
		msgDeleteRequest.execute();
	}
}
