/*
 * Shows the user's income broken down by source, with a circular progress view and
 * pull-to-refresh. IncomeTask fetches the figures and posts a MyIncomeModel event, which this
 * screen receives on the main thread. The screen then keeps the figures and binds them, or on
 * failure shows a retry layout. Other rows open the payment account and income detail screens.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.request.IncomeTask;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.mode.MyIncomeModel;
import com.evrovik.doctor.widget.CircleProgressView;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/***
 * 我的收益
 * 
 * 
 */
public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {

	private CircleProgressView progressView;
	/** 刷新 */
	PullToRefreshScrollView scrollView;
	private HeaderView headerView;
	private TextView heartIncomeText;
	/** 问答收益 */
	private TextView askIncomeText;
	/** 课程收益 */
	private TextView classIncomeText;
	/** 咨询收益 */
	private TextView consultIncomeText;
	private TextView watchIncomeText;
	/** 未结算收益 */
	private TextView unCompletIncomeText;
	/** 收益详情 */
	private RelativeLayout incomeDetailsLayout;
	/** 获取收益数据task */
	private IncomeTask incomeTask;
	/** 加载失败 */
	private RelativeLayout failLayout;
	/** 内容布局 */
	private LinearLayout contentLayout;
	/** 收款账户布局 */
	private RelativeLayout paymentLayout;
	/** 收益数据 */
	MyIncomeModel incomeModel;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_my_income;
	}

	@Override
	protected void initData() {
		// Registered before any load starts, so the first IncomeTask result is received.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initView() {
		progressView = (CircleProgressView) findViewById(R.id.incomeProgressBar);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.myIncomeScrollView);
		headerView = (HeaderView) findViewById(R.id.hv_income);
		heartIncomeText = (TextView) findViewById(R.id.tv_income_heart);
		askIncomeText = (TextView) findViewById(R.id.tv_income_ask);
		classIncomeText = (TextView) findViewById(R.id.tv_income_online_class);
		consultIncomeText = (TextView) findViewById(R.id.tv_income_consult);
		watchIncomeText = (TextView) findViewById(R.id.tv_income_watch);
		unCompletIncomeText = (TextView) findViewById(R.id.tv_income_unComplet);
		incomeDetailsLayout = (RelativeLayout) findViewById(R.id.rl_incomeDetails);
		paymentLayout = (RelativeLayout) findViewById(R.id.rl_paymentAccount);
		contentLayout = (LinearLayout) findViewById(R.id.ll_mainMyIncome);
		failLayout = (RelativeLayout) findViewById(R.id.rl_loadingFail);

		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}

	@Override
	protected void initListener() {
		headerView
				.setOnHeaderClickListener(new IncomeHeaderClickListener(this));
		paymentLayout.setOnClickListener(this);
		incomeDetailsLayout.setOnClickListener(this);
		findViewById(R.id.ll_topIncomeDetails).setOnClickListener(this);
		scrollView.setOnRefreshListener(new IncomeRefreshListener(this));
		// 延迟加载数据
		new Handler().postDelayed(new IncomeDelayedLoadRunnable(this), 200);

		findViewById(R.id.tv_click_again).setOnClickListener(this);

	}

	/**
	 * 绑定收益数据
	 */
	private void bindIncome() {
		if (incomeModel != null) {
			// 进度
			progressView.setProgress(incomeModel.getTotaldeal(),
					incomeModel.getTotaldeal() + incomeModel.getRefundMoney());

			heartIncomeText.setText(StringUtils.MoneyFormat.format(incomeModel
					.getHeartincome()));
			// 咨询收益
			consultIncomeText.setText(StringUtils.MoneyFormat.format(incomeModel
					.getOnlineConsultIncome()));
			watchIncomeText.setText(StringUtils.MoneyFormat.format(incomeModel
					.getAskAnswerWatchIncome()));
			// 课程收益
			classIncomeText.setText(StringUtils.MoneyFormat.format(incomeModel
					.getClassIncome()));
			// 问答收益
			askIncomeText.setText(StringUtils.MoneyFormat.format(incomeModel
					.getAskAnswerAnswerIncome()));
			// 未结算收益
			unCompletIncomeText.setText(StringUtils.MoneyFormat.format(incomeModel
					.getUnCompletIncome()));

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_paymentAccount:
			intent = new Intent(MyIncomeActivity.this,
					PaymentAccountActivity.class);
			break;
		case R.id.ll_topIncomeDetails:
		case R.id.rl_incomeDetails:
			intent = new Intent(MyIncomeActivity.this,
					IncomeDetailActivity.class);
			break;
		// Retry hides the failure layout, puts the scroll view into its refreshing state and
		// starts a new load.
		case R.id.tv_click_again:
			failLayout.setVisibility(View.GONE);
			scrollView.prepareRefresh();
			loadIncome();
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}

	}

	/**
	 * 收益信息
	 * 
	 * @param model
	 */
	public void onEventMainThread(MyIncomeModel model) {
		// A successful result replaces the stored figures and shows the content.
		if (model.isSuccess) {
			this.incomeModel = model;
			contentLayout.setVisibility(View.VISIBLE);
			bindIncome();
			scrollView.onRefreshComplete();
		} else {
			scrollView.completeRefresh(false);
			// A failed refresh keeps showing earlier figures. The failure layout appears only when
			// nothing has loaded yet.
			if (incomeModel == null) {
				failLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 加载收益信息
	 */
	final void loadIncome() {
		incomeTask = new IncomeTask(this);
		incomeTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// A running task is released when the screen goes away.
		if (incomeTask != null) {
			incomeTask.release();
		}
	}

}
