package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.IndexSelectCityFragment;
import com.evrovik.doctor.map.MyLocation;
import com.evrovik.doctor.widget.HeaderView;

public class IndexSelectCityActivity extends BaseActivity {

	private HeaderView headerView;

	private FragmentManager fm;
	private IndexSelectCityFragment indexSelectCityFragment;

	private String cityName;
	private MyLocation.LocationInfo mylocationInfo;

	@Override
	protected int getActivityView() {
		return R.layout.activity_index_select_city;
	}

	@Override
	protected void init() {
		Intent i=getIntent();
		fm=getSupportFragmentManager();
		cityName=i.getStringExtra("cityName");
		mylocationInfo=(MyLocation.LocationInfo) i.getSerializableExtra("mylocationInfo");
	}

	@Override
	protected void initView() {
		headerView=(HeaderView) findViewById(R.id.headerView);
		Bundle b=new Bundle();
		b.putString("cityName", cityName);
		indexSelectCityFragment=new IndexSelectCityFragment();
		indexSelectCityFragment.setArguments(b);
		if (fm.findFragmentById(R.id.index_city_fl) == null) {
			FragmentTransaction ft=fm.beginTransaction();
			ft.add(R.id.index_city_fl, indexSelectCityFragment);
			ft.commit();
		}
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View v) {
				IndexSelectCityActivity.this.finish();
			}
		});
	}
}
