/*
 * Shows two switches: whether the home page is open, and whether adding this user needs
 * verification. Cached preference values preset the switches, then LoadHomeSettingTask fetches the
 * server values, which arrive as a GetHomeSetingMode event. Save results arrive as
 * SaveHomeSetingMode events. Both events come over EventBus, which is registered in initData and
 * unregistered in onDestroy.
 */
package com.evrovik.doctor.activity;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.LoadHomeSettingTask;
import com.evrovik.doctor.request.SaveHomeSettingTask;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.mode.GetHomeSetingMode;
import com.evrovik.doctor.mode.SaveHomeSetingMode;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * 我的首页设置
 * 
 * 
 */
public class MyHomeSettingActivity extends BaseActivity {
	private HeaderView headerView;
	CheckBox homeOpenCheck;
	CheckBox verifyCheck;
	SaveHomeSettingTask saveTask;
	private LoadHomeSettingTask loadTask;
	PUtil preferences;
	private String verifyState;
	private String openState;

	@Override
	protected void initData() {
		preferences = PUtil.getInstance(this);
		// The values are read before initView, which uses them to preset the boxes until the
		// server answers.
		verifyState = preferences.getString(this, "VEIFY", "");
		openState = preferences.getString(this, "OPEN", "");
		EventBus.getDefault().register(this);
		loadHomeSetting();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_myhome_setting;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		homeOpenCheck = (CheckBox) findViewById(R.id.cb_home_isopen);
		verifyCheck = (CheckBox) findViewById(R.id.cb_addme_isverfiy);

		// "1" checks the box and any other non-empty value unchecks it. An empty value leaves the
		// layout default.
		if (!TextUtils.isEmpty(verifyState)) {
			if ("1".equals(verifyState)) {
				verifyCheck.setChecked(true);
			} else {
				verifyCheck.setChecked(false);
			}
		}

		if (!TextUtils.isEmpty(openState)) {
			if ("1".equals(openState)) {
				homeOpenCheck.setChecked(true);
			} else {
				homeOpenCheck.setChecked(false);
			}
		}

		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView
				.setOnHeaderClickListener(new HomeSettingHeaderListener(this));
		homeOpenCheck
				.setOnCheckedChangeListener(new HomeOpenCheckListener(this));
		verifyCheck
				.setOnCheckedChangeListener(new HomeVerifyCheckListener(this));

	}

	/**
	 * 获取个性化设置参数
	 * */
	public void loadHomeSetting() {

		loadTask = new LoadHomeSettingTask(this);
		loadTask.execute();
	}

	/**
	 * Each flag records whether applying the server value flips its box, and so fires that box's
	 * change listener.
	 */
	boolean openChanged = true;
	boolean verifyChanged = true;

	/**
	 * 保存家园设置
	 * A save that fails is told, and the switches are loaded again to show what the server keeps.
	 * */
	public void onEventMainThread(SaveHomeSetingMode model) {

		if (!model.isSuccess) {
			DialogUtil.showToast(this, "请求失败");
			loadHomeSetting();
		} else {
			// On code 0 the boxes keep what the user set. Any other code shows the server message
			// and reloads.
			if (model.code == 0) {

			} else {
				DialogUtil.showToast(this, model.msg);
				loadHomeSetting();
			}
		}
	}

	public void onEventMainThread(GetHomeSetingMode model) {

		// A failed fetch is ignored, so the boxes keep their cached values.
		if (!model.isSuccess) {

		} else {
			if (model.code == 0) {
				openChanged = true;
				boolean isChecked = "1".equals(model.myHomeSetting
						.getOpen());
				// For example, if the box is checked and the server sends "1", openChanged becomes
				// false because setChecked will not change it.
				if (homeOpenCheck.isChecked() == isChecked) {
					openChanged = false;
				} else {
					openChanged = true;
				}
				verifyChanged = true;
				isChecked = "1".equals(model.myHomeSetting.getVerify());
				if (verifyCheck.isChecked() == isChecked) {
					verifyChanged = false;
				} else {
					verifyChanged = true;
				}
				homeOpenCheck.setChecked("1".equals(model.myHomeSetting
						.getOpen()));
				verifyCheck.setChecked("1".equals(model.myHomeSetting
						.getVerify()));

			}
		}
	}

}
