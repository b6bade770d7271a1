/*
 * Hosts a PatientGroupSearchFragment in the patient_group_fl container under a header whose back
 * button hides the soft keyboard and then closes the screen. The fragment field is public.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.PatientGroupSearchFragment;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

public class PatientGroupSearchActivity extends BaseActivity {

	public PatientGroupSearchFragment patientGroupSearchFragment;
	private FragmentManager fm;
	private HeaderView headerView;

	@Override
	protected int getActivityView() {
		return R.layout.activity_patient_group_search;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		fm = getSupportFragmentManager();
		patientGroupSearchFragment = new PatientGroupSearchFragment();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.patient_group_fl, patientGroupSearchFragment);
		ft.commit();
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				// The keyboard call is made before finish, while this activity is still the one on
				// screen.
				Util.hiddenSoftInput(PatientGroupSearchActivity.this);
				finish();
			}
		});
	}
}
