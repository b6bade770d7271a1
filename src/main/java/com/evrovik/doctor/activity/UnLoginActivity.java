/*
 * Shows MainUnloginFragment in container_detail_fl under a header whose back button finishes the
 * activity. The container check keeps a restored fragment after recreation instead of stacking a
 * second one.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MainUnloginFragment;
import com.evrovik.doctor.widget.HeaderView;

public class UnLoginActivity extends BaseActivity {
	private FragmentManager fm;
	private MainUnloginFragment unloginedFragment;
	private HeaderView headerView;

	@Override
	protected int getActivityView() {
		return R.layout.activity_unlogin;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		// A new fragment is created each time initView runs. It is added only when the container
		// does not already hold one.
		unloginedFragment=new MainUnloginFragment();
		fm = getSupportFragmentManager();
		if (fm.findFragmentById(R.id.container_detail_fl) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.container_detail_fl, unloginedFragment);
			// commit schedules the add rather than running it at once, so the fragment is not yet
			// attached when initView returns.
			ft.commit();
		}
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}
		});
	}
}
