/*
 * Shows the user agreement. It hosts AgreeServiceFragment in the webtest_fl container below a
 * header titled with the agreement name, and the header's back button closes the screen.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.AgreeServiceFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickEvent;

public class AgreeServiceActivity extends BaseActivity{

	private HeaderView headerView;
	private FrameLayout webtest_fl;
	private FragmentManager fm;
	private AgreeServiceFragment agreeServiceFragment;
	private String startDate;
	@Override
	protected int getActivityView() {
		return R.layout.activity_agreeservice;
	}

	@Override
	protected void init() {
		getIntent();
		fm=getSupportFragmentManager();
		agreeServiceFragment=new AgreeServiceFragment();
	}

	@Override
	protected void initView() {
		headerView=(HeaderView) findViewById(R.id.headerView);
		webtest_fl=(FrameLayout) findViewById(R.id.webtest_fl);
		// Skips the add when the manager already holds a fragment in that container, as after a
		// configuration change restores it, so no second copy is stacked.
		if (fm.findFragmentById(R.id.webtest_fl) == null) {
			FragmentTransaction ft=fm.beginTransaction();
			ft.add(R.id.webtest_fl, agreeServiceFragment);
			ft.commit();
		}
	}

	@Override
	protected void initEvent() {

		headerView.setOnHeaderClickListener(new OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}
		});
		headerView.setTitle("用户协议");
	}

	
}
