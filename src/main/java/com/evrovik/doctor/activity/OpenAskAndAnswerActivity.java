/*
 * Shows and toggles the doctor's Q&A service setting. The status is requested 200 ms after
 * listeners are set and on each pull-to-refresh. The AskAndAnswerModel event replaces the model,
 * syncs isOpen and redraws. A checkbox tap flips isOpen and saves at once, and a failed
 * SaveOnlineConsultModel event flips it back so that the checkbox and the model match the last
 * saved state.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.task.AskStatusRequest;
import com.evrovik.doctor.task.SaveAskAndAnswerRequest;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.mode.AskAndAnswerModel;
import com.evrovik.doctor.mode.SaveOnlineConsultModel;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 开启问答界面
 */
public class OpenAskAndAnswerActivity extends BaseActivity {

	/** 问答设置请求 */
	private AskStatusRequest askStatusRequest;
	/** 问答设置模型 */
	private AskAndAnswerModel askAndAnswerModel;
	/** 服务期限 */
	private TextView serverMaxHourView;
	/** 问答图片 */
	private ImageView askImageView;
	/** 开通问答复选框 */
	private CheckBox openCheckBox;
	/** 是否开通 （true）是，（false)否 */
	private boolean isOpen;
	/** 幕布 */
	private View maskView;

	/**
	 * Pull-to-refresh container; its refresh is completed from the status event whether or not the
	 * load succeeded.
	 */
	PullToRefreshScrollView scrollView;
	/** 头部控件 */
	private HeaderView headerView;
	/** 保存问答请求 */
	private SaveAskAndAnswerRequest saveRequest;

	@Override
	protected void initData() {
		askAndAnswerModel = new AskAndAnswerModel();
		EventBus.getDefault().register(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_ask_and_answer;
	}

	@Override
	protected void findViews() {
		this.serverMaxHourView = (TextView) findViewById(R.id.tv_serverMaxHour);
		this.askImageView = (ImageView) findViewById(R.id.iv_ask);
		this.openCheckBox = (CheckBox) findViewById(R.id.cb_openAskAndAnswer);
		this.scrollView = (PullToRefreshScrollView) findViewById(R.id.askPullToRefreshScrollView);
		this.maskView = findViewById(R.id.v_mask);
		headerView = (HeaderView) findViewById(R.id.hv_openAskAndAnswer);
	}

	@Override
	protected void setListeners() {
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onRightClick(View view) {

			}

			@Override
			public void onLeftClick(View view) {
				finish();

			}
		});
		scrollView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				requestAskStatus();

			}
		});
		// The first status load is posted 200 ms later on this thread's Handler rather than run
		// inline.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				requestAskStatus();

			}
		}, 200);
		openCheckBox.setOnClickListener(this);
		askImageView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ask:

			final Intent intent = new Intent();
			final Bundle bunndle = new Bundle();
			String url = askAndAnswerModel.getLinkUrl();
			String title = getString(R.string.askAndAnswerIntroduce);
			intent.setClass(OpenAskAndAnswerActivity.this,
					UseIntroduceDetailActivity.class);
			// The intro page opens only when the model has a non-empty link URL.
			if (!TextUtils.isEmpty(url)) {
				bunndle.putString("load_url", url);
			}
			bunndle.putInt("enter_type", 6);
			intent.putExtra("bunndle", bunndle);
			intent.putExtra("TITLE", title);
			if (!TextUtils.isEmpty(url)) {
				startActivity(intent);
			}

			break;

		case R.id.cb_openAskAndAnswer:
			// Each tap flips isOpen and saves at once; the result comes back as a
			// SaveOnlineConsultModel event.
			isOpen = !isOpen;

			saveAskAndAnswer();
			break;
		default:
			break;
		}
	}

	private void updateViews() {
		if (askAndAnswerModel != null) {
			serverMaxHourView.setText(getString(R.string.serverLitmitHour,
					askAndAnswerModel.getServerHour()));
			openCheckBox.setChecked(isOpen);
			// The mask shows while the service is off and hides while it is on.
			maskView.setVisibility(isOpen ? View.GONE : View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					StringUtils.getFullUrl(askAndAnswerModel.getBannerUrl()),
					askImageView);
		}
	}



	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Matches the registration made in initData.
		EventBus.getDefault().unregister(this);

	}

	final void requestAskStatus() {
		askStatusRequest = new AskStatusRequest(this);
		askStatusRequest.execute();
	}

	private void saveAskAndAnswer() {
		// The model's flag is numeric: 1 for on, 0 for off.
		this.askAndAnswerModel.setIsOpen(isOpen ? 1 : 0);
		saveRequest = new SaveAskAndAnswerRequest(this, askAndAnswerModel);
		saveRequest.execute();
	}

	/**
	 * 刷新问答设置
	 * 
	 * @param model
	 */
	public void onEventMainThread(AskAndAnswerModel model) {
		// Stops the pull spinner for both outcomes; only a successful result replaces the model
		// and isOpen.
		this.scrollView.completeRefresh(model.isSuccess);
		if (model.isSuccess) {
			this.askAndAnswerModel = model;
			this.isOpen = model.isOpen();
			updateViews();
		}
	}

	/**
	 * 保存问答成功
	 * 
	 * @param model
	 */
	public void onEventMainThread(SaveOnlineConsultModel model) {
		if (model.isSuccess) {
			// Success redraws from the current isOpen so the mask follows the saved state.
			updateViews();
		} else {
			// Failure undoes the tap: a tap that turned true into false is turned back to true
			// here, in the field, the model flag and the checkbox.
			isOpen = !isOpen;
			this.askAndAnswerModel.setIsOpen(isOpen ? 1 : 0);
			openCheckBox.setChecked(isOpen);
		}
	}

}
