/*
 * Lists the signed-in doctor's gifts in a pull-to-refresh list that loads one page at a time. A
 * header pull reloads page 0 in "down" mode and a footer pull asks for the next page in "up" mode.
 * loadGifts starts a GiftLoader whose result arrives as a MindWallModel event on the main thread.
 * EventBus registration lasts from initData to onDestroy, where a running loader is cancelled. The
 * handler replaces rows in "down" mode, appends them in any other mode, and shows the load-fail
 * layout on error.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.adapter.GiftAdapter;
import com.evrovik.doctor.loader.GiftLoader;
import com.evrovik.doctor.mode.MindWallModel;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.evrovik.doctor.util.StringUtils;
import de.greenrobot.event.EventBus;

/**
 * 医生端 礼物墙
 */
public class DoctorGiftActivity extends BaseActivity {

	private HeaderView headerView;
	private PullToRefreshListView listView;
	private String userId;
	GiftAdapter adapter;
	private RelativeLayout loadFailLayout;
	private TextView retryView;
	private GiftLoader giftLoader;
	/**
	 * Zero-based page index for the next request, shared by the refresh listener and the event
	 * handler.
	 */
	int page;
	String loadMode = "down";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_doctor_gift;
	}

	@Override
	protected void initData() {
		super.initData();
		EventBus.getDefault().register(this);
		getIntent();
		userId = AccountHelper.getUserId();
		adapter = new GiftAdapter(this);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		listView = (PullToRefreshListView) findViewById(R.id.plv_doctor_gift);
		loadFailLayout = (RelativeLayout) findViewById(R.id.layout_load_fail);
		retryView = (TextView) findViewById(R.id.tv_click_again);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onLeftViewClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}

			@Override
			public void onRightViewClick(View v) {

			}
		});

		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshView.isShownHeader()) {
					page = 0;
					loadMode = "down";
					loadGifts();
				} else if (refreshView.isShownFooter()) {
					page += 1;
					loadMode = "up";
					loadGifts();
				}
			}
		});

		loadGifts();
	}

	public void onEventMainThread(MindWallModel model) {

		if (model.isSuccess) {
			loadFailLayout.setVisibility(View.GONE);
			listView.completeRefresh(true);
			// a short page means there is nothing more to load
			if (model.gifts.size() < 10) {
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				listView.setMode(Mode.BOTH);
			}
			if (loadMode != null && !"down".equals(loadMode)) {
				// An empty appended page shows the toast and returns before notifyDataSetChanged.
				if (model.gifts.isEmpty()) {
					ToastUtils.show(this, R.string.loading_no_more);
					return;
				}
				adapter.addGifts(model.gifts);
			} else {
				adapter.clearGifts();
				adapter.setGifts(model.gifts);
			}

			adapter.notifyDataSetChanged();
		} else {
			listView.onRefreshComplete();
			// The page > 0 check keeps the index from going negative: a failed footer load of page
			// 1 steps back to 0, and a failure on page 0 leaves it at 0.
			if (loadMode != null && !"down".equals(loadMode) && page > 0) {
				page -= 1;
			}
			loadFailLayout.setVisibility(View.VISIBLE);
		}
	}

	final void loadGifts() {
		// No request is made without a user id.
		if (!StringUtils.isEmpty(userId)) {
			giftLoader = new GiftLoader(this,userId,page);
			giftLoader.load();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if(giftLoader!=null){
			giftLoader.cancel();
		}
	}
}
