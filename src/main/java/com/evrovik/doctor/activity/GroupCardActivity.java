/*
 * Shows the card of one patient group. The PatientGroup passed as the "patientGroup" intent extra
 * is given to a GroupCardFragment in publish_fl, and its name becomes the header title. The
 * fragment is created in initData, but its arguments are set and it is added only when the frame
 * is empty. initListeners sets up the header with a right button labeled save that starts hidden,
 * and getHeaderView exposes the header to other code.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.GroupCardFragment;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;

/**
 * 群名片显示
 */
public class GroupCardActivity extends BaseActivity {
	private FragmentManager fragmentManager;
	private GroupCardFragment groupCardFragment;
	private PatientGroup patientGroup;
	private HeaderView headerView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_group;
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// The intent must carry this group: its name is read for the title in initListeners, and
		// it is passed to the fragment.
		patientGroup = (PatientGroup) intent.getSerializableExtra("patientGroup");
		fragmentManager = getSupportFragmentManager();
		groupCardFragment = new GroupCardFragment();
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		if (fragmentManager.findFragmentById(R.id.publish_fl) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Bundle bundle = new Bundle();
			// The group goes to the fragment under the same "patientGroup" key it arrived with.
			bundle.putSerializable("patientGroup", patientGroup);
			groupCardFragment.setArguments(bundle);
			transaction.add(R.id.publish_fl, groupCardFragment);
			transaction.commit();
		}
	}

	@Override
	protected void initListeners() {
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
		headerView.setTitle(patientGroup.getGroupName());
		// The save button starts hidden; code holding the header from getHeaderView can show it.
		headerView.setRightButtonVisiable(false);
		headerView.setRightButtonText(R.string.save);

	}

	/**
	 * Gives callers outside the activity access to the header, for example to change the right
	 * button.
	 */
	public HeaderView getHeaderView() {
		return headerView;

	}
}
