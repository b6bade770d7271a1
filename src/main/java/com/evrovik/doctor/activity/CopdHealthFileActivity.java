/*
 * Shows a patient's records in three tabs: week, month and log. Each tab replaces the fragment in
 * fl_copd_healthfile. isCopdMode picks the Copd fragment set when diseasename is "1" and the
 * Health set otherwise. Every fragment gets the patient user id and disease name as arguments.
 * initListeners shows the week tab first without a back stack entry, while later tab clicks add
 * one.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.CopdLogFragment;
import com.evrovik.doctor.activity.fragment.CopdMonthFragment;
import com.evrovik.doctor.activity.fragment.CopdWeekFragment;
import com.evrovik.doctor.activity.fragment.HealthFileFragment;
import com.evrovik.doctor.activity.fragment.HealthMonthFragment;
import com.evrovik.doctor.activity.fragment.HealthWeekRecordFragment;

/**
 * copd病历
 */
public class CopdHealthFileActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_copd_health_file;
	}

	private ImageView backButton;
	private RadioButton leftTab;
	private RadioButton midTab;
	private RadioButton rightTab;
	private LinearLayout topBar;

	private String patientUserId;
	private String diseaseName;
	FragmentManager fragmentManager;
	/**
	 * All six fragments are created once per activity and reused on every tab switch instead of
	 * being rebuilt.
	 */
	Fragment weekFragment = new CopdWeekFragment();
	Fragment monthFragment = new CopdMonthFragment();
	Fragment logFragment = new CopdLogFragment();
	Fragment weekFragmentAlt = new HealthWeekRecordFragment();
	Fragment monthFragmentAlt = new HealthMonthFragment();
	Fragment logFragmentAlt = new HealthFileFragment();

	@Override
	protected void initData() {

		fragmentManager = getSupportFragmentManager();
		Intent intent = getIntent();
		patientUserId = intent.getStringExtra("patientuserid");
		diseaseName = intent.getStringExtra("diseasename");

		// One bundle instance is shared as arguments by all six fragments.
		Bundle bundle = new Bundle();
		bundle.putString("patientuserid", patientUserId);
		bundle.putString("diseasename", diseaseName);
		weekFragment.setArguments(bundle);
		weekFragmentAlt.setArguments(bundle);
		monthFragment.setArguments(bundle);
		monthFragmentAlt.setArguments(bundle);
		logFragment.setArguments(bundle);
		logFragmentAlt.setArguments(bundle);
	}

	@Override
	protected void initViews() {

		topBar = (LinearLayout) findViewById(R.id.ll_topbar);
		backButton = (ImageView) findViewById(R.id.back_iv);
		leftTab = (RadioButton) findViewById(R.id.topbar_left);
		midTab = (RadioButton) findViewById(R.id.topbar_mid);
		rightTab = (RadioButton) findViewById(R.id.topbar_right);

		backButton.setOnClickListener(this);
		leftTab.setOnClickListener(this);
		midTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// A fresh bundle with the same two values goes to the first week fragment. setArguments
		// runs before that fragment is added, as the fragment API requires.
		Bundle bundle = new Bundle();
		bundle.putString("patientuserid", patientUserId);
		bundle.putString("diseasename", diseaseName);
		// The left tab is checked to match the week fragment shown first.
		leftTab.setChecked(true);

		if (isCopdMode()) {
			weekFragment.setArguments(bundle);
			// Every later tab switch is pushed on the back stack, so Back steps through earlier
			// tabs; this first one is not, so Back from it leaves the screen.
			fragmentManager.beginTransaction()
							.replace(R.id.fl_copd_healthfile, weekFragment)
							.commit();
		}
		else {
			weekFragmentAlt.setArguments(bundle);
			fragmentManager.beginTransaction()
							.replace(R.id.fl_copd_healthfile, weekFragmentAlt)
							.commit();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv:
			// Back closes the activity directly, without popping earlier tab entries.
			finish();
			break;
		case R.id.topbar_left: {
			// The top bar background changes to mark the selected tab before the fragment is
			// swapped.
			topBar.setBackgroundResource(R.drawable.copd_health_week_topbar_bg);

			if (isCopdMode()) {
				fragmentManager.beginTransaction()
								.replace(R.id.fl_copd_healthfile, weekFragment)
								.addToBackStack(null)
								.commit();
			}
			else {
				fragmentManager.beginTransaction()
								.replace(R.id.fl_copd_healthfile,
												weekFragmentAlt)
								.addToBackStack(null)
								.commit();
			}
			break;
		}
		case R.id.topbar_mid: {
			topBar.setBackgroundResource(R.drawable.copd_health_month_topbar_bg);
			if (isCopdMode()) {
				fragmentManager.beginTransaction()
								.replace(R.id.fl_copd_healthfile, monthFragment)
								.addToBackStack(null)
								.commit();
			}
			else {
				fragmentManager.beginTransaction()
								.replace(R.id.fl_copd_healthfile,
												monthFragmentAlt)
								.addToBackStack(null)
								.commit();
			}
			break;
		}
		case R.id.topbar_right: {
			topBar.setBackgroundResource(R.drawable.copd_health_log_topbar_bg);
			if (isCopdMode()) {
				fragmentManager.beginTransaction()
								.replace(R.id.fl_copd_healthfile, logFragment)
								.addToBackStack(null)
								.commit();
			}
			else {
				fragmentManager.beginTransaction()
								.replace(R.id.fl_copd_healthfile,
												logFragmentAlt)
								.addToBackStack(null)
								.commit();
			}

			break;
		}
		}
	}

	/**
	 * Only the exact string "1" selects Copd mode. A null or any other disease name picks the
	 * Health fragments.
	 */
	public boolean isCopdMode() {
		if ("1".equals(diseaseName)) {
			return true;
		}
		else {
			return false;
		}
	}
}
