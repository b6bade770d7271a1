/*
 * Shows one patient group passed in the launching Intent under "patientGroup": the header title is
 * built from the group's name and member count, and a PatientGroupDetailFragment receives the same
 * group through its arguments. The right header button opens PatientGroupManagerActivity with the
 * group. The activity is registered with EventBus while its layout id is requested and
 * unregistered in onDestroy. Between those points, name and member-count events rebuild the title
 * from the cached patientGroupName and patientNum fields, so each event changes only its own part.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.PatientGroupDetailFragment;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.UpdateGroupMemberNumModel;
import com.evrovik.doctor.mode.UpdateGroupNameModel;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class PatientGroupDetailActivity extends BaseActivity {

	private PatientGroupDetailFragment patientGroupDetailFragment;
	private FragmentManager fm;
	private HeaderView headerView;
	public PatientGroup patientGroup;
	public String patientGroupName;
	public int patientNum;

	@Override
	protected int getActivityView() {
		// Registering here pairs with the unregister in onDestroy, so a destroyed instance
		// receives no further title events.
		EventBus.getDefault().register(this);
		return R.layout.activity_patient_group_detail;
	}

	@Override
	protected void initView() {
		// The Intent must carry a serialized PatientGroup under "patientGroup"; if it is absent
		// this is null and the next line throws a NullPointerException.
		patientGroup = (PatientGroup) getIntent().getSerializableExtra("patientGroup");
		// Both parts of the title are cached so that either event handler can rebuild it after
		// changing only one of them.
		patientNum = patientGroup.getPeopleNum();
		patientGroupName = patientGroup.getGroupName();
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setRightButtonVisiable(true);
		headerView.setRightButtonText("管理");
		// For a group named "A" with 3 people the title reads "A(3人)".
		headerView.setTitle(patientGroup.getGroupName() + "(" + patientGroup.getPeopleNum() + "人)");
		patientGroupDetailFragment = new PatientGroupDetailFragment();
		fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Bundle bundle = new Bundle();
		// The fragment gets the group only through this arguments bundle, which must be set before
		// the transaction is committed.
		bundle.putSerializable("patientGroup", patientGroup);
		patientGroupDetailFragment.setArguments(bundle);
		ft.replace(R.id.patient_group_fl, patientGroupDetailFragment);
		ft.commit();
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}

			@Override
			public void onRightButtonClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("patientGroup", patientGroup);
				intent.setClass(PatientGroupDetailActivity.this, PatientGroupManagerActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(UpdateGroupNameModel updateGroupNameModel) {
		patientGroupName = updateGroupNameModel.newName;
		// Keeps the cached count, e.g. renaming to "B" while patientNum is 3 gives "B(3人)".
		headerView.setTitle(patientGroupName + "(" + patientNum + "人)");
	}

	public void onEventMainThread(UpdateGroupMemberNumModel updateGroupMemberNumModel) {
		patientNum = updateGroupMemberNumModel.memberNum;
		// Keeps the cached name and shows only the new count.
		headerView.setTitle(patientGroupName + "(" + patientNum + "人)");
	}

}
