package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovik.doctor.R;

/**
 * The rows of MyHomeActivity's menu: settings open the home page settings, edit opens the
 * doctor's profile, share opens the doctor's QR card; the menu closes on any of them.
 */
public class HomePopupClickListener implements View.OnClickListener {

	private final MyHomeActivity activity;
	private final PopupWindow popupWindow;

	public HomePopupClickListener(MyHomeActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.lv_setting:
			activity.startActivity(new Intent(activity, MyHomeSettingActivity.class));
			break;
		case R.id.lv_edit:
			activity.startActivity(new Intent(activity, EditUserInfoActivity.class));
			break;
		case R.id.lv_share:
			activity.startActivity(new Intent(activity, MyQRActivity.class));
			break;
		default:
			break;
		}
	}
}
