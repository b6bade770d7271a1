/*
 * Shows the about screen, with the value from Util.UApk.getName filled into the core_about_version
 * text, and closes when the header's left button is pressed.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 关于我们: what the app is, and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

	private HeaderView headerView;
	private TextView about_version_tv;

	@Override
	protected int getActivityView() {
		return R.layout.core_activity_about_us;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		about_version_tv = (TextView) findViewById(R.id.about_version_tv);
		// getString fills the placeholder in core_about_version with the format argument.
		about_version_tv.setText(getString(R.string.core_about_version, Util.UApk.getName(this)));
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View view) {
				// The left header button acts as back and ends this screen.
				finish();
			}
		});
	}
}
