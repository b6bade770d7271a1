/*
 * Shows a GradePatientFragment for one patient level, with the level name as the header title.
 * initData reads the "levelbundle" bundle from the launching intent, takes its "levelidname"
 * string for the title and gives the whole bundle to the fragment as its arguments. initView sets
 * the title, wires the left header button to finish with a slide animation, and adds the fragment
 * to fl_container only when the container is empty.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.GradePatientFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;

public class GradePatientActivity extends BaseActivity {
	private HeaderView headerView;
	private FrameLayout contentLayout;
	private FragmentManager fragmentManager;
	private GradePatientFragment patientFragment;
	private String levelName;

	@Override
	protected void initData() {
		fragmentManager = getSupportFragmentManager();

		// The launching intent must carry this bundle, since the next line reads the title from
		// it.
		Bundle bundleExtra = getIntent().getBundleExtra("levelbundle");
		levelName = bundleExtra.getString("levelidname");
		patientFragment = new GradePatientFragment();
		if (bundleExtra != null) {
			patientFragment.setArguments(bundleExtra);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_grade_patient;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		// levelName comes from initData, so initData has to run before this.
		headerView.setTitle(levelName);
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
		if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fl_container, patientFragment);
			transaction.commit();
		}
	}

}
