package com.evrovik.doctor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.HealthWeekRecordFragment;
import com.evrovik.doctor.widget.HeaderView;

public class HealthWeekRecordActivity extends BaseActivity {
	private HeaderView headerView;
	private FragmentManager fm;
	private String patientuserid;
	private HealthWeekRecordFragment healthWeekRecordFragment;

	private TextView tv_day;
	private TextView tv_month;

	@Override
	protected int getActivityView() {
		return R.layout.activity_health_week_record;
	}

	@Override
	protected void init() {
		patientuserid = getIntent().getStringExtra("patientuserid");
		fm=getSupportFragmentManager();
		healthWeekRecordFragment = new HealthWeekRecordFragment();
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		Drawable drawable = getResources().getDrawable(
				R.drawable.pull_down_arrow);
		drawable.setBounds(5, 5, drawable.getMinimumWidth()
				+ EvroVikApplication.dip2px(5), drawable.getMinimumHeight()
				+ EvroVikApplication.dip2px(5));
		headerView.getHeaderTitleTv().setCompoundDrawables(null, null, drawable,
				null);

		if (fm.findFragmentById(R.id.health_week_fl) == null) {
			Bundle b=new Bundle();
			b.putString("patientuserid", patientuserid);
			healthWeekRecordFragment.setArguments(b);
			FragmentTransaction ft=fm.beginTransaction();
			ft.add(R.id.health_week_fl, healthWeekRecordFragment);
			ft.commit();
		}
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				HealthWeekRecordActivity.this.finish();
			}

			@Override
			public void onRightButtonClick(View v) {
			}
		});
		headerView.getHeaderTitleTv().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showPopupWindow(view);
					}
				});
	}

	private void showPopupWindow(View view) {

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_window_health_record, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		tv_day = (TextView) contentView.findViewById(R.id.tv_day);
		tv_month = (TextView) contentView.findViewById(R.id.tv_month);
		// 设置按钮的点击事件
		tv_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("patientuserid", patientuserid);
				intent.setClass(HealthWeekRecordActivity.this,
						HealthFileActivity.class);
				startActivity(intent);
				HealthWeekRecordActivity.this.finish();
			}
		});

		tv_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("patientuserid", patientuserid);
				intent.setClass(HealthWeekRecordActivity.this,
						HealthMonthRecordActivity.class);
				startActivity(intent);
				HealthWeekRecordActivity.this.finish();
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				return false;
			}
		});
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAsDropDown(view, -EvroVikApplication.dip2px(30), 0);
	}

}
