/*
 * Main screen for managing groups. It places a GroupManagerFragment in container_rl and shows a
 * plus button in the header that opens CreatGroupActivity. initView builds a new fragment and
 * replaces the container's content on every call, without first checking for an existing fragment.
 * After recreation, a restored fragment is therefore swapped for a fresh one. The left header
 * button finishes with a slide animation.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.GroupManagerFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;

/**
 * 功能：分组管理主界面
 */
public class GroupManagerActivity extends BaseActivity {
	private GroupManagerFragment managerFragment; // 分组管理的fragment
	private FragmentManager fragmentManager; // fragment 管理器
	private HeaderView headerView; // 头布局

	@Override
	protected int getLayoutId() {
		return R.layout.activity_group_manager;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		managerFragment = new GroupManagerFragment();
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes any fragment already in container_rl before adding the new one.
		transaction.replace(R.id.container_rl, managerFragment);
		transaction.commit();

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onRightViewClick(View v) {
				// Only the plus button opens CreatGroupActivity. Other ids are ignored.
				switch (v.getId()) {
				case R.id.right_btn_tv:
					Intent intent = new Intent(GroupManagerActivity.this, CreatGroupActivity.class);
					startActivity(intent);
					break;

				default:
					break;
				}
			}

			@Override
			public void onLeftViewClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		});
		headerView.setRightButtonVisiable(true); // 右侧加号默认显示
		// Gives the right button the plus icon whose click, handled above, opens the create
		// screen.
		headerView.setRightButtonDrawable(R.drawable.icon_add);
	}

}
