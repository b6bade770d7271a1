/*
 * Hosts one BreathClassFragment in fl_container under a header whose back button closes the
 * screen. initData makes the fragment manager and a new fragment. initView then either adds that
 * fragment or adopts the one already in the container.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.BreathClassFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 分类页面
 */
public class BreathClassActivity extends BaseActivity {

	private HeaderView headerView;
	private FrameLayout container;
	private FragmentManager fragmentManager;
	private BreathClassFragment classFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_breath_class;
	}

	@Override
	protected void initData() {
		fragmentManager = getSupportFragmentManager();
		// A fresh instance is made on every creation. initView throws it away when the container
		// already holds a restored fragment.
		classFragment = new BreathClassFragment();
	}

	@Override
	protected void initView() {
		headerView = (HeaderView)findViewById(R.id.headerView);

		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter(){
            @Override
            public void onBackClick(){
                finish();
            }
        });

		container = (FrameLayout)findViewById(R.id.fl_container);

		// Unless a restored one is already in the container, the category fragment is added, not
		// replaced, and committed right away while the view is being built.
		if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fl_container,classFragment);
			transaction.commit();
		} else {
			// Points the field at the fragment actually on screen, not at the unused instance from
			// initData.
			classFragment = (BreathClassFragment) fragmentManager.findFragmentById(R.id.fl_container);
		}
	}

}
