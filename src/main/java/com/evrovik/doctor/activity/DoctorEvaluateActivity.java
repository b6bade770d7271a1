/*
 * Shows the signed-in user's evaluations in a pull-to-refresh list that loads one page at a time.
 * Pulling the header reloads page 0 in "down" mode. Pulling the footer asks for the next page in
 * "up" mode, and the retry text reloads the page. Each of these calls loadEvaluates, which starts
 * an EvaluateLoader whose result comes back as a DoctorEvaluateModel event on the main thread.
 * EventBus registration lasts from initData to onDestroy, where a running loader is also
 * cancelled. The page and loadMode fields are shared by the request side and the event handler,
 * which uses loadMode to decide between replacing and appending rows.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.adapter.EvaluateAdapter;
import com.evrovik.doctor.loader.EvaluateLoader;
import com.evrovik.doctor.mode.DoctorEvaluateModel;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.evrovik.doctor.util.StringUtils;
import de.greenrobot.event.EventBus;

public class DoctorEvaluateActivity extends BaseActivity {

	private HeaderView headerView;
	private PullToRefreshListView listView;
	private String userId;
	EvaluateAdapter adapter;
	private RelativeLayout loadFailLayout;
	private TextView retryView;
	private EvaluateLoader evaluateLoader;
	/**
	 * Zero-based index of the page sent with the next request; a header pull resets it to 0.
	 */
	int page;
	/**
	 * "down" makes the next result replace the list; any other non-null value makes it append.
	 */
	String loadMode = "down";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_doctor_evaluate;
	}

	@Override
	protected void initData() {
		super.initData();
		EventBus.getDefault().register(this);
		getIntent();
		userId = AccountHelper.getUserId();
		adapter = new EvaluateAdapter(this);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		listView = (PullToRefreshListView) findViewById(R.id.plv_user_evaluate);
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
					loadEvaluates();
				} else if (refreshView.isShownFooter()) {
					page++;
					loadMode = "up";
					loadEvaluates();
				}
			}
		});

		retryView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// After a failed "up" load the handler has already stepped page back, so retry
				// steps it forward again to ask for the same page: page 2 fails, drops to 1, and
				// retry requests 2 again.
				if (loadMode != null && !"down".equals(loadMode)) {
					page++;
				}
				loadEvaluates();
			}
		});
		loadEvaluates();
	}

	public void onEventMainThread(DoctorEvaluateModel model) {

		if (model.isSuccess) {

			listView.completeRefresh(true);
			loadFailLayout.setVisibility(View.GONE);
			// a short page means there is nothing more to load
			if (model.evaluates.size() < 10) {
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				listView.setMode(Mode.BOTH);
			}
			if (loadMode != null && !"down".equals(loadMode)) {
				// An empty appended page shows the toast and returns before notifyDataSetChanged,
				// so the rows already shown stay as they are.
				if (model.evaluates.isEmpty()) {
					ToastUtils.show(this, R.string.loading_no_more);
					return;
				}
				adapter.addEvaluates(model.evaluates);
			} else {
				adapter.clearEvaluates();
				adapter.setEvaluates(model.evaluates);
			}

			adapter.notifyDataSetChanged();
		} else {
			listView.completeRefresh(false);
			loadFailLayout.setVisibility(View.VISIBLE);
			// Undoes the increment made by the footer pull, so the next attempt asks for the same
			// page again.
			if (loadMode != null && !"down".equals(loadMode)) {
				page--;
			}
		}
	}

	final void loadEvaluates() {
		// With an empty user id no loader starts and no event arrives to complete the refresh.
		if (!StringUtils.isEmpty(userId)) {
			evaluateLoader = new EvaluateLoader(this, userId, page);
			evaluateLoader.load();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (evaluateLoader != null) {
			evaluateLoader.cancel();
		}
	}
}
