/*
 * Holds two pages, the disease record and the disease history, in a MainScrollViewPager with
 * swiping turned off. The header's tab selection is therefore the only way to move between pages.
 * The right header button opens RecordHealthReportActivity, and the left button closes the screen.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RecordDiseaseFragment;
import com.evrovik.doctor.activity.fragment.RecordDiseaseHistoryFragment;
import com.evrovik.doctor.adapter.FragmentViewPagerAdapter;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.MainScrollViewPager;

import java.util.ArrayList;

public class RecordDiseaseActivity extends BaseActivity {

	private MainScrollViewPager mainViewpager;
	private FragmentManager fm;
	private FragmentViewPagerAdapter fragmentPagerAdapter;
	/**
	 * List order defines page indices: 0 is the disease record and 1 is the history. The header's
	 * tab positions select pages by these indices.
	 */
	private ArrayList<Fragment> frgs = new ArrayList<Fragment>();
	private HeaderView headerView;
	private int currPosition;

	@Override
	protected int getActivityView() {
		return R.layout.activity_record_disease;
	}

	@Override
	protected void init() {
		fm = getSupportFragmentManager();

		RecordDiseaseFragment diseaseFragment = new RecordDiseaseFragment();
		RecordDiseaseHistoryFragment diseaseHistoryFragment = new RecordDiseaseHistoryFragment();
		frgs.add(diseaseFragment);
		frgs.add(diseaseHistoryFragment);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		mainViewpager = (MainScrollViewPager) findViewById(R.id.mainViewpager);
		// With swiping off, onTabSelected is the only path in this code that changes the page.
		mainViewpager.setCanScroll(false);
		// The adapter receives the pager as well as the fragment manager and page list.
		fragmentPagerAdapter = new FragmentViewPagerAdapter(fm, mainViewpager, frgs);
		mainViewpager.setAdapter(fragmentPagerAdapter);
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
				Intent i = new Intent(RecordDiseaseActivity.this, RecordHealthReportActivity.class);
				startActivity(i);
			}

			@Override
			public void onTabSelected(int position) {
				// currPosition holds the last selected tab index.
				currPosition = position;
				mainViewpager.setCurrentItem(position);
			}
		});
	}

}
