package com.evrovik.doctor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MainCircleFragment;
import com.evrovik.doctor.activity.fragment.MainHomeFragment;
import com.evrovik.doctor.activity.fragment.MainMeFragment;
import com.evrovik.doctor.activity.fragment.MainPatientFragment;
import com.evrovik.doctor.activity.fragment.i.IChangeMainHeaderIcon;
import com.evrovik.doctor.activity.i.ChangMainHeaderImpl;
import com.evrovik.doctor.activity.i.IChangeMainHeader;
import com.evrovik.doctor.adapter.FragmentViewPagerAdapter;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.mode.MessageNumberModel;
import com.evrovik.doctor.mode.MsgEmptyModel;
import com.evrovik.doctor.mode.MsgNotEmptyModel;
import com.evrovik.doctor.request.MainMeNoreadInfoRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.MainScrollViewPager;
import com.evrovik.doctor.widget.TabBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements IChangeMainHeaderIcon {

	// 主窗口四个fragment对象
	public ArrayList<Fragment> frgs = new ArrayList<Fragment>();
	private FragmentManager fm;
	static HeaderView headerView;
	private MainScrollViewPager mainViewpager;
	private TabBarView mainTabBarView;

	private FragmentViewPagerAdapter fragmentPagerAdapter;
	private IChangeMainHeader changeMainHeader;

	private final int DEFAULT_SELECT_TAB = 0;

	private MainMeNoreadInfoRequest mainMeNoreadInfoRequest;

	private static RelativeLayout guide_main;// 新手引导页
	private RelativeLayout guide_circle;
	private RelativeLayout guide_group;

	private PreferenceUtil preferenceUtil;

	public CheckedTextView tabBar_btn5;

	public int msg_new_num;
	public int ask_new_num;

	public static ArrayList<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected int getActivityView() {

		return R.layout.activity_main;
	}

	private MyPushReceiver myPushReceiver;

	@Override
	protected void init() {
		EventBus.getDefault().register(this);
		myPushReceiver = new MyPushReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrovik.receivenotification");
		filter.addAction("com.evrovik.receivereply");
		registerReceiver(myPushReceiver, filter);
		fm = getSupportFragmentManager();
		MainHomeFragment mainHomeFragment = new MainHomeFragment();

		MainCircleFragment mainCircleFragment = new MainCircleFragment();

		MainMeFragment mainMeFragment = new MainMeFragment();
		MainPatientFragment mainPatientFragment = new MainPatientFragment();

		frgs.add(mainHomeFragment);
		frgs.add(mainPatientFragment);
		frgs.add(mainCircleFragment);
		frgs.add(mainMeFragment);
		guide_circle = (RelativeLayout) findViewById(R.id.guide_circle);
		guide_group = (RelativeLayout) findViewById(R.id.guide_group);
		guide_main = (RelativeLayout) findViewById(R.id.guide_mainme);

	}

	@Override
	protected void initView() {

		headerView = (HeaderView) findViewById(R.id.headerView);

		changeMainHeader = new ChangMainHeaderImpl(headerView);

		mainTabBarView = (TabBarView) findViewById(R.id.mainTabBarView);
		mainViewpager = (MainScrollViewPager) findViewById(R.id.mainViewpager);
		mainViewpager.setCanScroll(false);
		fragmentPagerAdapter = new FragmentViewPagerAdapter(fm, mainViewpager,
				frgs);
		mainViewpager.setAdapter(fragmentPagerAdapter);
		mainTabBarView.setViewPager(mainViewpager);

		tabBar_btn5 = (CheckedTextView) findViewById(R.id.tabBar_btn5);
	}

	@Override
	protected void initEvent() {
		guide_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guide_circle.setVisibility(View.GONE);
				preferenceUtil.getInstance(MainActivity.this).saveBoolean(
						"FirstEnterMainCircle", false);
			}
		});

		guide_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guide_group.setVisibility(View.GONE);
				preferenceUtil.getInstance(MainActivity.this).saveBoolean(
						"FirstEnterManageGroup", false);
			}
		});

		guide_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guide_main.setVisibility(View.GONE);
				preferenceUtil.getInstance(MainActivity.this).saveBoolean(
						"FirstEnterMainMe", false);
			}
		});

		mainTabBarView.setOnTabSelectedListener(new TabBarView.OnTabSelectedListener() {

			@Override
			public void onTabSelected(int position) {
				MainActivity.getHeaderView().setLeftButtonVisible(false);
				MainActivity.getHeaderView().setRightButtonText(0);
				switch (position) {
				case 0:
					changeMainHeader.setMainHomeHeader();
					break;

				case 1:
					changeMainHeader.setMainPatientManagerHeader();
					if (preferenceUtil.getInstance(MainActivity.this)
							.getBoolean("FirstEnterManageGroup", true)) {
						guide_group.setVisibility(View.VISIBLE);
					} else {
						guide_group.setVisibility(View.GONE);
					}
					final int authentication = PUtil.getInstance(
							MainActivity.this).getInt("authentication", -1);
					MainActivity.getHeaderView().setOnHeaderClickListener(
							new HeaderView.OnHeaderClickEvent() {

								@Override
								public void onRightButtonClick(View v) {
									Auth auth = new Auth(MainActivity.this);
									if (!auth.isLogined()) {
										Intent i = new Intent();
										i.setClass(MainActivity.this,
												UnLoginActivity.class);
										startActivity(i);
									}else{
										if (authentication!=2) {
											DialogUtil.showToast(MainActivity.this, "您尚未通过认证");
										}else {
											Intent intent = new Intent();
											intent.setClass(MainActivity.this,
													CreatGroupActivity.class);
											startActivity(intent);
										}
									}

								}

								@Override
								public void onLeftButtonClick(View v) {
									Auth auth = new Auth(MainActivity.this);
									if (!auth.isLogined()) {
										Intent i = new Intent();
										i.setClass(MainActivity.this,
												UnLoginActivity.class);
										startActivity(i);
									} else{
										if (authentication!=2) {
											DialogUtil.showToast(MainActivity.this, "您尚未通过认证");
										}else {
											Intent intent = new Intent();
											intent.setClass(MainActivity.this,
													CaptureActivity.class);
											startActivity(intent);
										}
									}

								}
							});

					break;
				case 2:
					if (preferenceUtil.getInstance(MainActivity.this)
							.getBoolean("FirstEnterMainCircle", true)) {
						guide_circle.setVisibility(View.VISIBLE);
					} else {
						guide_circle.setVisibility(View.GONE);
					}
					changeMainHeader.setMainCircleHeader();
					changeIcon(currPosition);
					headerView
							.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

								@Override
								public void onTabSelected(int position) {
									currPosition = position;
									((MainCircleFragment) frgs.get(2))
											.setCurrentPager(currPosition);
								}

								@Override
								public void onRightButtonClick(View v) {
									((MainCircleFragment) frgs.get(2)).toPublishActivity(currPosition);
								}
							});

					break;
				case 3:
					changeMainHeader.setMainMeHeader();
					if (msg_new_num > 0) {
						headerView
								.setRightButtonDrawable(R.drawable.message_icon_new);
					}

					MainActivity.getHeaderView().setOnHeaderClickListener(
							new HeaderView.OnHeaderClickListener() {

								@Override
								public void onTabSelected(int position) {

								}

								@Override
								public void onTitleClick(View v) {

								}

								@Override
								public void onRightNextButtonClick(View v) {

								}

								@Override
								public void onRightButtonClick(View v) {

									Auth auth = new Auth(MainActivity.this);
									if (auth.isLogined()) {

										Intent i = new Intent(
												MainActivity.this,
												MyMsgActivity.class);
										startActivity(i);
									} else {
										DialogUtil.showToast(MainActivity.this,
												"您还未登录");
									}
								}

								@Override
								public void onLeftButtonClick(View v) {

								}
							});

					break;

				default:
					break;
				}
			}

		});

		// 设置默认首页位置
		mainTabBarView.selectedTab(DEFAULT_SELECT_TAB);
	}

	@Override
	public void changeIcon(int currPosition) {
		changeMainHeader.changeCicleRightIcon(currPosition);
	}

	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	private int currPosition;

	public static HeaderView getHeaderView() {
		return headerView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadInfoResponse();
	}

	private void loadInfoResponse() {
		if (!User.getUid().isEmpty()) {
			mainMeNoreadInfoRequest = new MainMeNoreadInfoRequest(this,
					User.getUid());
			mainMeNoreadInfoRequest.execute();
		}
	}

	@Override
	protected void onDestroy() {

		if (mainMeNoreadInfoRequest != null) {
			mainMeNoreadInfoRequest.cancle();
		}

		if (myPushReceiver != null) {
			unregisterReceiver(myPushReceiver);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(MessageNumberModel result) {
		if (result.isSuccess) {
			msg_new_num = result.data.msg_new_num;
			ask_new_num = result.data.ask_new_num;
			if (msg_new_num < 1 && ask_new_num < 1) {
				EventBus.getDefault().post(new MsgEmptyModel());
			} else {
				MsgNotEmptyModel msgModel = new MsgNotEmptyModel();
				msgModel.ask_new_num = ask_new_num;
				msgModel.msg_new_num = msg_new_num;
				EventBus.getDefault().post(msgModel);
			}
		}

	}

	public void onEventMainThread(MsgEmptyModel msgEmptyModel) {
		Drawable meDrawable = getResources().getDrawable(
				R.drawable.selector_bar_me);
		meDrawable.setBounds(0, 0, meDrawable.getMinimumWidth(),
				meDrawable.getMinimumHeight());
		tabBar_btn5.setCompoundDrawables(null, meDrawable, null, null);
		if (mainTabBarView.getSelectedTabIndex() == 3) {
			headerView.setRightButtonDrawable(R.drawable.message_icon);
		}
	}

	public void onEventMainThread(MsgNotEmptyModel msgNotEmptyModel) {
		Drawable meDrawable = getResources().getDrawable(
				R.drawable.selector_bar_me_new);
		meDrawable.setBounds(0, 0, meDrawable.getMinimumWidth(),
				meDrawable.getMinimumHeight());
		tabBar_btn5.setCompoundDrawables(null, meDrawable, null, null);
		if (mainTabBarView.getSelectedTabIndex() == 3
				&& msgNotEmptyModel.msg_new_num > 0) {
			headerView.setRightButtonDrawable(R.drawable.message_icon_new);
		}

	}

	class MyPushReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.evrovik.receivenotification".equals(intent.getAction())) {
				// 更新界面消息提示。
				loadInfoResponse();
			} else if ("com.evrovik.receivereply".equals(intent.getAction())) {
				// 更新界面消息提示。
				loadInfoResponse();
			}
		}
	}

	public static RelativeLayout getGuideMainMe() {
		return guide_main;
	}

}
