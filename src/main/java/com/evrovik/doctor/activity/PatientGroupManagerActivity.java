/*
 * Shows the management screen for a patient group read from the Intent extra "patientGroup". It
 * reuses the detail layout, titles the header with the group's name and member count, and puts a
 * PatinetGroupManagerFragment into the container without any arguments. It is registered with
 * EventBus between layout setup and onDestroy, but it only listens for name changes, so the count
 * in the title stays at the value read from the Intent.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.PatinetGroupManagerFragment;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.UpdateGroupNameModel;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class PatientGroupManagerActivity extends BaseActivity {
	private PatinetGroupManagerFragment patinetGroupManagerFragment;
	private FragmentManager fm;
	public HeaderView headerView;
	private PatientGroup patientGroup;

	public String patientGroupName;
	public int groupMemberNum;

	@Override
	protected int getActivityView() {
		EventBus.getDefault().register(this);
		return R.layout.activity_patient_group_detail;
	}

	@Override
	protected void initView() {
		// The same "patientGroup" extra that PatientGroupDetailActivity passes is required here; a
		// missing extra makes the next line throw.
		patientGroup = (PatientGroup) getIntent().getSerializableExtra("patientGroup");
		patientGroupName = patientGroup.getGroupName();
		groupMemberNum = patientGroup.getPeopleNum();

		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(patientGroup.getGroupName() + "(" + patientGroup.getPeopleNum() + "人)");
		patinetGroupManagerFragment = new PatinetGroupManagerFragment();
		fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// No arguments bundle is set, so this fragment gets no group from this activity.
		ft.replace(R.id.patient_group_fl, patinetGroupManagerFragment);
		ft.commit();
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

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(UpdateGroupNameModel updateGroupNameModel) {
		patientGroupName = updateGroupNameModel.newName;
		// groupMemberNum is never updated after initView, so only the name part of the title
		// changes.
		headerView.setTitle(patientGroupName + "(" + groupMemberNum + "人)");
	}
}
