/*
 * Hosts a PatientFragment in fl_container under a header whose left button finishes with a slide
 * animation. Both the header listener and the fragment transaction are set up in initView, which
 * relies on initData having already created fragmentManager and the fragment. The fragment is
 * added only when the container is empty, so a fragment restored after recreation is kept.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.PatientFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;

public class FreePatientActivity extends BaseActivity {
	private HeaderView headerView;
	private FrameLayout contentLayout;
	private FragmentManager fragmentManager;
	private PatientFragment patientFragment;

	@Override
	protected void initData() {
		fragmentManager = getSupportFragmentManager();
		patientFragment = new PatientFragment();
	}

	@Override
	protected int getLayoutId() {
		// This layout must provide the headerView and fl_container ids that initView looks up.
		return R.layout.activity_breath_class;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {
			@Override
			public void onRightViewClick(View v) {
			}

			@Override
			public void onLeftViewClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		});
		contentLayout = (FrameLayout) findViewById(R.id.fl_container);
		// If a fragment is already in the container, the PatientFragment built in initData is
		// never attached.
		if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fl_container, patientFragment);
			transaction.commit();
		}
	}

}
