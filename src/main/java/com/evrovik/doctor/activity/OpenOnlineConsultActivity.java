/*
 * Edits the online consult setting: an on/off state and a per-consult price, chosen from the
 * preset prices in onlineConsultPrices or entered as a custom amount in ConsultPriceDialog.
 * Settings load 200 ms after setup and on each pull-to-refresh. The OpenOnlineConsultModel event
 * stores them, and updateViews reflects them and preselects the matching price button. A toggle or
 * a price pick sets hasUnsavedChanges, which makes back show an unsaved-changes dialog. The
 * confirm button writes the price and open flag into the model and sends it, and a successful save
 * event clears the flag and closes the screen after 600 ms.
 */
package com.evrovik.doctor.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.task.ConsultSettingsRequest;
import com.evrovik.doctor.task.SaveOnlineConsultRequest;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.util.ToastUtils.LoadingAbleConfirmListener;
import com.evrovik.doctor.mode.OpenOnlineConsultModel;
import com.evrovik.doctor.mode.SaveOnlineConsultModel;
import com.evrovik.doctor.view.ConsultPriceDialog;
import com.evrovik.doctor.view.ConsultPriceDialog.ConfirmListener;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.evrovik.doctor.widget.MyRadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 开启在线问诊
 */
public class OpenOnlineConsultActivity extends BaseActivity {
	/** 服务期限 */
	private TextView serverMaxHourView;
	/** 在线问诊图片 */
	private ImageView consultImageView;
	/** 开启在线问诊选中复选框 */
	private CheckBox openCheckBox;
	/** 服务价格单选按钮组 */
	private MyRadioGroup priceGroup;
	/** 头部控件 */
	private HeaderView headerView;
	/** 开启状态 */
	private boolean isOpen;
	/** 幕布 */
	private View maskView;
	/**
	 * Current settings. Each successful load replaces them, and saveSettings writes the price and
	 * the open flag into them before sending.
	 */
	private OpenOnlineConsultModel consultModel;

	/**
	 * Fallback service length, shown when the server sends an empty one.
	 */
	private final String defaultLength = "48";
	/**
	 * 最近一次选中的单选框对应索引
	 */
	private int selectedIndex = -1;
	/** 推荐价格组 */
	private int[] prices;
	/** 服务价格 */
	String servicePrice;

	/** 价格设置对话框 */
	private ConsultPriceDialog priceDialog;

	/** 在线问诊设置请求 */
	private ConsultSettingsRequest settingsRequest;

	/** 保存设置请求 */
	private SaveOnlineConsultRequest saveRequest;

	/** 显示框架 */
	PullToRefreshScrollView scrollView;

	/*** 是否弹出 */
	boolean dialogShown;
	/**
	 * 是否有过更改
	 */
	boolean hasUnsavedChanges;
	/**
	 * Button ids in price-index order: indexes 0 to 4 are the preset prices and index 5 is the
	 * custom price. selectedIndex indexes this array, with -1 meaning nothing is chosen.
	 */
	private int[] priceViewIds = new int[] { R.id.rb_price1, R.id.rb_price2,
			R.id.rb_price3, R.id.rb_price4, R.id.rb_price5, R.id.rb_priceDefind };
	private List<RadioButton> priceButtons;
	/** 定义选择复选框 */
	RadioButton defineRadioButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_online_consult;
	}

	@Override
	protected void initData() {
		// findViews reads indexes 0 to 4, so the array needs at least five entries.
		// onDefinePriceSelected treats any selectedIndex below its length as a preset.
		prices = getResources().getIntArray(R.array.onlineConsultPrices);
		EventBus.getDefault().register(this);
		consultModel = new OpenOnlineConsultModel();
		priceButtons = new ArrayList<RadioButton>();

	}

	@Override
	protected void findViews() {

		headerView = (HeaderView) findViewById(R.id.hv_openOnlineConsult);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.consultPullToRefreshScrollView);

		// 服务价格
		priceGroup = (MyRadioGroup) findViewById(R.id.mRadioGroupDays);
		RadioButton priceRadio1 = (RadioButton) findViewById(R.id.rb_price1);
		setPriceText(priceRadio1, prices[0]);
		RadioButton priceRadio2 = (RadioButton) findViewById(R.id.rb_price2);
		setPriceText(priceRadio2, prices[1]);
		RadioButton priceRadio3 = (RadioButton) findViewById(R.id.rb_price3);
		setPriceText(priceRadio3, prices[2]);
		RadioButton priceRadio4 = (RadioButton) findViewById(R.id.rb_price4);
		setPriceText(priceRadio4, prices[3]);
		RadioButton priceRadio5 = (RadioButton) findViewById(R.id.rb_price5);
		defineRadioButton = (RadioButton) findViewById(R.id.rb_priceDefind);
		setPriceText(priceRadio5, prices[4]);
		// All six buttons are listed, with the custom one last, so they can be enabled or disabled
		// together.
		priceButtons.add(priceRadio1);
		priceButtons.add(priceRadio2);
		priceButtons.add(priceRadio3);
		priceButtons.add(priceRadio4);
		priceButtons.add(priceRadio5);
		priceButtons.add(defineRadioButton);

		openCheckBox = (CheckBox) findViewById(R.id.cb_openOnlineConsult);
		serverMaxHourView = (TextView) findViewById(R.id.tv_serverMaxHour);
		// 幕布
		maskView = findViewById(R.id.v_mask);
		consultImageView = (ImageView) findViewById(R.id.iv_consult);
	}

	private void setPriceText(RadioButton priceRadio, int price) {
		if (priceRadio != null) {
			priceRadio.setText(getString(R.string.everyTimesMoney, price));
		}
	}

	/**
	 * Enables or disables all six price buttons, including the custom one.
	 */
	private void setPriceButtonsEnabled(boolean enable) {
		for (RadioButton button : priceButtons) {
			button.setEnabled(enable);
		}

	}

	@Override
	protected void setListeners() {
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onRightClick(View view) {

			}

			@Override
			public void onLeftClick(View view) {
				onBackPressed();

			}
		});
		scrollView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				requestSettings();
			}
		});
		// The first load runs 200 ms after setup on this thread's Handler; pull-to-refresh reloads
		// the same way.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				requestSettings();
			}
		}, 200);
		openCheckBox.setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		consultImageView.setOnClickListener(this);
		// Re-tapping an already checked radio button fires no check change, so this click listener
		// is what lets the custom button reopen its dialog.
		defineRadioButton.setOnClickListener(this);
	}

	/**
	 * 请求设置
	 */
	final void requestSettings() {
		settingsRequest = new ConsultSettingsRequest(this);
		settingsRequest.execute();
	}

	/**
	 * 刷新在线问医设置成功
	 * 
	 * @param model
	 *            需要显示的模型
	 */
	public void onEventMainThread(OpenOnlineConsultModel model) {
		// Stops the spinner for both outcomes. Success replaces the model, fills in the default
		// length and takes isOpen from the server.
		this.scrollView.completeRefresh(model.isSuccess);
		if (model.isSuccess) {
			this.consultModel = model;
			if (TextUtils.isEmpty(consultModel.getServicelength())) {
				consultModel.setServicelength(defaultLength);
			}
			isOpen = model.isOpen();
			updateViews();
		}
	}

	/**
	 * 保存设置成功
	 * 
	 * @param model
	 *            数据模型
	 */
	public void onEventMainThread(SaveOnlineConsultModel model) {

		// Failure shows the server message, if any, and keeps the screen open with the changes
		// still pending.
		if (!model.isSuccess) {
			if (!TextUtils.isEmpty(model.msg)) {
				ToastUtils.showToast(this, model.msg);
			}
		} else {
			// Success clears the flag, shows a toast, and closes the screen 600 ms later.
			hasUnsavedChanges = false;
			ToastUtils.showToast(this, getString(R.string.save_success));

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 600);
		}

	}

	/**
	 * 刷新显示
	 */
	private void updateViews() {
		if (consultModel != null) {
			openCheckBox.setChecked(isOpen);
			serverMaxHourView.setText(getString(R.string.serverLitmitHour,
					consultModel.getServicelength()));
			// servicePrice is taken from the model only while nothing has been edited, so a
			// refresh or a toggle keeps the user's pick.
			if (!hasUnsavedChanges) {
				servicePrice = consultModel.getServiceprice();
			}
			ImageLoader.getInstance().displayImage(
					StringUtils.getFullUrl(consultModel.getAskbanner()),
					consultImageView);

			setPriceButtonsEnabled(isOpen);

			// 设置默认价格
			if (isOpen) {
				maskView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(servicePrice)) {
					boolean defined = true;
					// Compares the price text with each preset. If prices[2] were 30 and
					// servicePrice were "30", index 2 and rb_price3 would be checked. A value that
					// matches no preset and is not "0" goes on the custom button with index 5,
					// while "0" selects nothing.
					for (int i = 0; i < prices.length; i++) {
						if (String.valueOf(prices[i]).equals(servicePrice)) {
							defined = false;
							selectedIndex = i;
							priceGroup.setCheckWithoutNotif(priceViewIds[i]);
							break;
						}
					}
					if (defined && !"0".equals(servicePrice)) {
						// 自定义
						defineRadioButton.setText(getString(
								R.string.everyTimesMoney, servicePrice));
						selectedIndex = 5;
						priceGroup.setCheckWithoutNotif(priceViewIds[5]);
					}
				}

				// The preselection above has already set selectedIndex, so even if it triggers
				// this listener, the listener sees no change and opens no dialog.
				priceGroup
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								for (int i = 0; i < priceViewIds.length; i++) {
									if (checkedId == priceViewIds[i]) {
										// Only a move to a different index counts as a pick and
										// runs onDefinePriceSelected.
										boolean changed = selectedIndex != i;
										selectedIndex = i;
										if (changed) {
											onDefinePriceSelected();
										}
										break;
									}
								}

							}
						});
			} else {
				// While the service is off, the mask covers the prices and the group is disabled.
				maskView.setVisibility(View.VISIBLE);
				priceGroup.setEnabled(false);

			}
		}
	}

	/**
	 * 选择价格时调用，选中自定义时弹出价格设置框
	 */
	final void onDefinePriceSelected() {

		// Preset pick: the custom button goes back to its placeholder text and servicePrice
		// becomes the preset value; for example, selectedIndex 1 gives String.valueOf(prices[1]).
		if (selectedIndex < prices.length) {
			defineRadioButton.setText(R.string.defineByYourSelf);
			servicePrice = String.valueOf(prices[selectedIndex]);

		} else {
			// A custom pick opens ConsultPriceDialog unless one is already up; confirming stores
			// the entered text as servicePrice and shows it on the custom button.
			if (dialogShown)
				return;

			priceDialog = new ConsultPriceDialog(this,

			new ConfirmListener<String>() {

				@Override
				public void onConfirm(String data) {
					servicePrice = data;
					defineRadioButton.setText(getString(
							R.string.everyTimesMoney, data));

				}
			});
			priceDialog.setOnShowListener(new OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					// 设置单选按钮无效

					dialogShown = true;
					// The group stays disabled while the dialog is up and is re-enabled on
					// dismiss.
					priceGroup.setEnabled(false);

				}
			});
			priceDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					dialogShown = false;
					priceGroup.setEnabled(true);

				}
			});
			priceDialog.show();
			// Set right away, not only in onShow, so that a second call made before the dialog
			// appears, such as the custom button's click in the same tap, returns early.
			dialogShown = true;
		}
		// Any price pick marks the settings as edited, so back asks before leaving.
		hasUnsavedChanges = true;
	}

	@Override
	public void onBackPressed() {
		// With edits pending, back shows the unsaved-changes dialog and finishes only when it
		// reports success. The header back arrow also goes through here.
		if (hasUnsavedChanges) {
			ToastUtils.showUnsavedAlertDialog(this,
					getString(R.string.exit_onlineConsult_unSaveAlert),
					getString(R.string.exit_freeFlup_unSaveAlert),
					new LoadingAbleConfirmListener() {

						@Override
						public void onStartLoading() {

						}

						@Override
						public void onLoadFinished(boolean success, String data) {
							if (success) {
								finish();
							}
						}
					});
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Saving needs a price and a chosen button; this check applies even when the service
			// is being turned off.
			if (TextUtils.isEmpty(servicePrice) || selectedIndex == -1) {
				ToastUtils.showToastRes(this, R.string.chooseMoneyEmptyAlert);
			} else {
				saveSettings();

			}

			break;

		case R.id.iv_consult: {
			// 使用引导页面
			final Intent intent = new Intent();
			final Bundle bunndle = new Bundle();
			// The intro page opens only when the model has a banner link.
			String url = consultModel.getAskbannerlink();
			String title = getString(R.string.onlineConsultServerIntroduceTitle);
			intent.setClass(OpenOnlineConsultActivity.this,
					UseIntroduceDetailActivity.class);
			if (!TextUtils.isEmpty(url)) {
				bunndle.putString("load_url", url);
			}
			bunndle.putInt("enter_type", 6);
			intent.putExtra("bunndle", bunndle);
			intent.putExtra("TITLE", title);
			if (!TextUtils.isEmpty(url)) {
				startActivity(intent);
			}
		}

			break;
		case R.id.cb_openOnlineConsult:
			// The redraw runs before the flag is set, so updateViews still reloads servicePrice
			// from the model on that pass.
			isOpen = !isOpen;

			updateViews();
			hasUnsavedChanges = true;
			break;
		case R.id.rb_priceDefind: {
			// Reopens the dialog only for a custom button that was already selected; a first
			// selection arrives through onCheckedChanged.
			if (selectedIndex == 5) {
				onDefinePriceSelected();
			}

		}

			break;
		default:
			break;
		}
	}

	/**
	 * 保存设置
	 */
	private void saveSettings() {
		// An empty price keeps the model's current value; the open flag is sent as the string "1"
		// or "0".
		if (!TextUtils.isEmpty(servicePrice)) {
			consultModel.setServiceprice(servicePrice);
		}
		consultModel.setIsopen(isOpen ? "1" : "0");
		saveRequest = new SaveOnlineConsultRequest(this, consultModel);
		saveRequest.execute();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		EventBus.getDefault().unregister(this);

		// Cancels a settings load that may still be pending.
		if (settingsRequest != null) {
			settingsRequest.cancel();
		}

	}

}
