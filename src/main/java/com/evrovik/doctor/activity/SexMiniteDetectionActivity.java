/*
 * Hosts SexMiniteDetectionFragment in container_fl under a header whose back button finishes the
 * activity. init creates the FragmentManager and the fragment, and initView uses both, so init has
 * to run first.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.SexMiniteDetectionFragment;
import com.evrovik.doctor.widget.HeaderView;

public class SexMiniteDetectionActivity extends BaseActivity {
	private HeaderView headerView;
	private SexMiniteDetectionFragment sexMiniteDetectionFragment;
	private FragmentManager fm;
	
	@Override
	protected int getActivityView() {
		return R.layout.activity_sex_minite_detection;
	}

	@Override
	protected void init() {
		fm = getSupportFragmentManager();
		// Created in init and added in initView unless a restored fragment already occupies
		// container_fl.
		sexMiniteDetectionFragment = new SexMiniteDetectionFragment();
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		// When the check fails after recreation, the instance built in init is never attached.
		if (fm.findFragmentById(R.id.container_fl) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.container_fl, sexMiniteDetectionFragment);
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
