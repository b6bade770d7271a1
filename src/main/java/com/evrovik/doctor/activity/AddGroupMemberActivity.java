/*
 * Screen for adding patients to a patient group. It hosts AddGroupMemberFragment for choosing
 * patients. On confirm it sends the group id and the chosen patients' user ids, joined by commas,
 * through AddGroupMemberRequest. The group comes from the launching intent, and any pending
 * request is cancelled when the screen is destroyed.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.AddGroupMemberFragment;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.request.AddGroupMemberRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickEvent;

/**
 * 我要添加一个病人到我的组
 */
public class AddGroupMemberActivity extends BaseActivity{
	public HeaderView headerView;
	public AddGroupMemberFragment addGroupMemberFragment;
	private FragmentManager fm;
	private PatientGroup patientGroup;
	private AddGroupMemberRequest addGroupMemberRequest;
	@Override
	protected int getActivityView() {
		return R.layout.activity_add_group_member;
	}

	@Override
	protected void init() {
		// The group whose id the confirm handler sends; it is read as a Serializable extra under
		// the key patientGroup.
		patientGroup=(PatientGroup) getIntent().getSerializableExtra("patientGroup");
		fm=getSupportFragmentManager();
		addGroupMemberFragment=new AddGroupMemberFragment();
	}

	@Override
	protected void initView() {
		headerView=(HeaderView) findViewById(R.id.headerView);
		headerView.setRightButtonText("确定");
		headerView.setRightButtonVisiable(true);
		FragmentTransaction ft=fm.beginTransaction();
		// Tagged ADD so that the confirm handler can look up this fragment again through the
		// manager.
		ft.add(R.id.my_msg_fl, addGroupMemberFragment, "ADD");
		ft.commit();
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new OnHeaderClickEvent() {
			
			@Override
			public void onRightButtonClick(View v) {
				AddGroupMemberFragment frg=(AddGroupMemberFragment) fm.findFragmentByTag("ADD");
				StringBuffer sb=new StringBuffer();
				if(frg.newPatients.size()!=0){
					// Joins the ids with commas and no trailing comma: ids 5, 8 and 13 give
					// 5,8,13.
					for(int i=0;i<frg.newPatients.size();i++){
						if(i!=frg.newPatients.size()-1){
							sb.append(frg.newPatients.get(i).getPatientuserid()).append(",");
						}else{
							sb.append(frg.newPatients.get(i).getPatientuserid());
						}
					}
					// The button is disabled before sending so that it cannot be pressed again
					// while the request runs.
					headerView.setRightButtonEnable(false);			//将按钮设置为不可点击状态
					addGroupMemberRequest=new AddGroupMemberRequest(AddGroupMemberActivity.this, patientGroup.getGroupId(), sb.toString());
					addGroupMemberRequest.execute();
				}else{
					DialogUtil.showToast(AddGroupMemberActivity.this, "你还未选择要添加的患者");
				}
			}
			
			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels any request still in flight before the activity goes away.
		if(addGroupMemberRequest!=null) {
			addGroupMemberRequest.cancel();
			addGroupMemberRequest=null;
		}
		super.onDestroy();
	}
	@Override
	public void finish() {
		// Hides the keyboard before closing, both for the header back button and for any other
		// finish call.
		Util.hiddenSoftInput(this);
		super.finish();
	}
	
}
