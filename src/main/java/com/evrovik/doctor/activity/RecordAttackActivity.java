/*
 * Shows the attack-record screen, with a RecordAttackFragment tagged "recordAttack" in
 * container_fl. init creates the fragment manager and a new fragment. initView then reuses any
 * fragment the manager already holds under that tag, so the container never gets a second copy
 * when the activity is rebuilt with saved fragments.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RecordAttackFragment;
import com.evrovik.doctor.widget.HeaderView;

public class RecordAttackActivity extends BaseActivity {

	private FragmentManager fm;
	private RecordAttackFragment recordAttackFragment;
	private HeaderView headerView;

	@Override
	protected void init() {
		fm = getSupportFragmentManager();
		recordAttackFragment = new RecordAttackFragment();
	}

	@Override
	protected int getActivityView() {
		return R.layout.activity_record_attack;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		// On a fresh start this is null. After recreation, the saved fragment is found and
		// replaces the one built in init.
		RecordAttackFragment restored = (RecordAttackFragment) fm.findFragmentByTag("recordAttack");
		if (restored != null) {
			recordAttackFragment = restored;
		} else {
			FragmentTransaction ft = fm.beginTransaction();
			// The tag must match the lookup string above, or the restore check will never find the
			// fragment.
			ft.add(R.id.container_fl, recordAttackFragment, "recordAttack");
			ft.commit();
		}
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}
		});
	}

}
