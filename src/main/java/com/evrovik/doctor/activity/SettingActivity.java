/*
 * Settings screen that opens the password, about and feedback screens, toggles push notifications
 * and logs the user out. One onClick maps each row to a target activity class and starts it only
 * when a class was chosen; the switch-account button runs logout instead. The push checkbox stores
 * its state in MainMePreference and also stops or resumes JPush delivery.
 */
package com.evrovik.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.MainMePreference;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.widget.HeaderView;

public class SettingActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private RelativeLayout pwd_rl, about_us_rl,feedback_rl;
	private Context mContext = this;
	private MainMePreference mePreference;
	private Button switch_account_tv;
	private HeaderView headerView;
	private CheckBox medicine_msg_push_cb;
	@Override
	protected int getActivityView() {
		// mePreference is created here because initEvent and onCheckedChanged both read it.
		mePreference=new MainMePreference(mContext);
		return R.layout.activity_setting;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		medicine_msg_push_cb=(CheckBox)findViewById(R.id.medicine_msg_push_tip);
		pwd_rl = (RelativeLayout) findViewById(R.id.pwd_rl);
		about_us_rl = (RelativeLayout) findViewById(R.id.about_us_rl);
		feedback_rl = (RelativeLayout) findViewById(R.id.feedback_rl);
		switch_account_tv = (Button) findViewById(R.id.switch_account_tv);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}
		});
		switch_account_tv.setOnClickListener(this);
		pwd_rl.setOnClickListener(this);
		about_us_rl.setOnClickListener(this);
		feedback_rl.setOnClickListener(this);
		medicine_msg_push_cb.setOnCheckedChangeListener(this);
		// The listener is attached before setChecked. If the stored value differs from the
		// layout's initial state, onCheckedChanged fires, writes the same value back and calls
		// stopPush or resumePush; if the values match, no callback runs.
		medicine_msg_push_cb.setChecked(mePreference.getPushMsg());
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		Class<? extends Activity> cls = null;
		switch (v.getId()) {
		case R.id.pwd_rl:
			cls=EditPasswordActivity.class;
			break;
		case R.id.about_us_rl:
			cls = AboutUsActivity.class;
			break;
		case R.id.feedback_rl:
			cls = FeedbackActivity.class;
			break; 
		// logout leaves cls null, so no second activity is started below.
		case R.id.switch_account_tv:
			logout();
			break;
		}
		if(cls!=null){
			i.setClass(mContext, cls);
			startActivity(i);
		}
	}

	/**
	 * Saves the current "userId" as "preId" before removing it and the IM login flag. It then sets
	 * an empty push alias and opens MainActivity on a cleared stack.
	 */
	private void logout() {  
		PUtil putil = PUtil.getInstance(mContext);
		String preId = putil.getString(this, "userId", "");
		// preId is saved before userId is removed; in the other order it would store the default
		// "".
		putil.saveString("preId", preId);
		putil.remove("userId");
		putil.remove("isIMLogin");
		JPushInterface.setAliasAndTags(mContext, "", null, null);
		Intent i = new Intent();
		// From HONEYCOMB on, NEW_TASK with CLEAR_TASK empties the task so MainActivity is its only
		// activity; earlier versions fall back to CLEAR_TOP, which clears only the activities
		// above an existing MainActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		i.setClass(mContext, MainActivity.class);
		startActivity(i);
		((Activity) mContext).finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.medicine_msg_push_tip:
			mePreference.setPushMsg(isChecked);
			if(!isChecked){
				JPushInterface.stopPush(mContext);
			}else{
				JPushInterface.resumePush(mContext);
			}
			break;
		}
		
	}
}
