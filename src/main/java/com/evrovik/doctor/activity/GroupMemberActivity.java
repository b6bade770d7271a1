/*
 * Shows the members of one group under a fixed title. The group id is read from the intent's
 * "sessionId" extra and passed to a GroupMemberFragment under the key "tid". That fragment is
 * added to my_publish_fl only when the frame is empty. The header title and its left-button
 * listener are set in initView.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.GroupMemberFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;

/**
 * 功能：群成员界面显示
 */
public class GroupMemberActivity extends BaseActivity {
	private FragmentManager fragmentManager;
	private GroupMemberFragment memberFragment;
	private HeaderView headerView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_publish;
	}

	@Override
	protected void initData() {
		// getStringExtra returns null when the extra is missing, and the fragment then receives a
		// null tid.
		String tid = getIntent().getStringExtra("sessionId"); // 获取群组id
		fragmentManager = getSupportFragmentManager();
		memberFragment = new GroupMemberFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tid",tid);
		memberFragment.setArguments(bundle);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle("选择回复的人");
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
		if (fragmentManager.findFragmentById(R.id.my_publish_fl) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.my_publish_fl, memberFragment);
			transaction.commit();
		}
	}

	@Override
	protected void initListeners() {

	}
}
