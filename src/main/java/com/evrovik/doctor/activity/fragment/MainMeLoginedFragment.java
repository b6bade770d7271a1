/*
 * Shows the logged-in user's "me" page and routes its rows to other screens. A user-info request
 * is fired after a short delay and on resumes while the user is not yet authenticated, and the
 * page is filled from MainMeModel events delivered through EventBus. Each resume also sends an
 * unread-message request, and MsgEmptyModel or MsgNotEmptyModel events swap the icon beside the
 * ask row. Registration with EventBus happens in onCreate, and onDestroy unregisters and cancels
 * both requests held in fields.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CommonActivity;
import com.evrovik.doctor.activity.EditUserInfoActivity;
import com.evrovik.doctor.activity.LoginActivity;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.activity.MainGoodCommentActivity;
import com.evrovik.doctor.activity.MyAskActivity;
import com.evrovik.doctor.activity.MyCollectActivity;
import com.evrovik.doctor.activity.MyPublishedActivity;
import com.evrovik.doctor.activity.SettingActivity;
import com.evrovik.doctor.activity.ShareActivity;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.mode.MainMeModel;
import com.evrovik.doctor.mode.MsgEmptyModel;
import com.evrovik.doctor.mode.MsgNotEmptyModel;
import com.evrovik.doctor.request.MainMeNoreadInfoRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.MainMeRequestProvider;
import com.evrovik.doctor.service.RemindService;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.MainMePreference;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

/**
 * 我tab
 *
 */
public class MainMeLoginedFragment extends Fragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Set in onAttach, which runs before onCreate, so the preference helpers built in onCreate
	 * receive a live context.
	 */
	private Context mContext;
	private FragmentManager fm;

	/**
	 * Avatar options with the doctor_man fallback; options1 below uses doctor_wmain, and
	 * onEventMainThread picks options1 only when userSex equals "女".
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	private Request userInfoRequest;

	private TextView user_name_tv;
	private TextView symptom_tv;
	private TextView identify_state_tv;
	private TextView give_good_comment_tv;
	private TextView share_tv;
	private TextView current_version_tv;
	private TextView collect_count_tv;
	private TextView publish_count_tv;
	private TextView ask_count_tv;
	private ImageView user_photo_iv;
	private TextView collect_tv;
	private TextView publish_tv;
	private TextView ask_tv;
	private TextView modify_pwd_tv;
	private CheckBox medicine_pwd_switch_cb;
	private CheckBox medicine_msg_push_cb;
	private TextView msg_count_tv;

	private RelativeLayout publish_rl;
	private RelativeLayout colllect_rl;
	private RelativeLayout ask_rl;
	private RelativeLayout setting_rl;
	private RelativeLayout good_comment_rl;
	private RelativeLayout share_rl;
	private RelativeLayout me_info_rl;
	private RelativeLayout update_version_rl;
	private RelativeLayout msg_rl;
	private RelativeLayout feedback_rl;
	private RelativeLayout about_us_rl;
	private RelativeLayout commen_rl;
	private RelativeLayout pwd_rl;

	private Button switch_account_tv;
	/**
	 * Authentication code as shown by setIdentifyState: 0 not authenticated, 1 in progress, 2
	 * authenticated, anything else failed.
	 */
	private int authentication;
	private MainMePreference mePreference;
	/**
	 * Holds the last event that arrived with isRefresh false; refresh events never replace it, and
	 * onClick passes it to every launched activity.
	 */
	private MainMeModel mainMeModel;
	private RelativeLayout guideMainMe;

	private PreferenceUtil preferenceUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before any request is sent so the resulting events reach the
		// onEventMainThread handlers; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);

		fm = getChildFragmentManager();
		mePreference = new MainMePreference(mContext);
		preferenceUtil = PreferenceUtil.getInstance(mContext);
		// showImageForEmptyUri fallback
		// 图片url为空或错误时，显示的图片，内存缓存里没有时才会去找
		// showImageOnFail error
		// 使用本地头像图片
		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 是否使用内存缓存
				.cacheOnDisk(true)// 是否使用本地缓存
				.showImageForEmptyUri(R.drawable.doctor_man)
				.showImageOnFail(R.drawable.doctor_man)
				.displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true)
				.build();
		// 使用本地头像图片
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)// 是否使用内存缓存
				.cacheOnDisk(true)// 是否使用本地缓存
				.showImageForEmptyUri(R.drawable.doctor_wmain)
				.showImageOnFail(R.drawable.doctor_wmain)
				.displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true)
				.build();
	}

	@Override
	public void onAttach(Activity activity) {
		this.mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frg_main_me_logined, container,
				false);
		user_photo_iv = (ImageView) v.findViewById(R.id.user_photo_iv);
		user_name_tv = (TextView) v.findViewById(R.id.user_name_tv);
		symptom_tv = (TextView) v.findViewById(R.id.symptom_tv);
		identify_state_tv = (TextView) v
				.findViewById(R.id.identify_state_tv);
		collect_tv = (TextView) v.findViewById(R.id.collect_tv);
		publish_tv = (TextView) v.findViewById(R.id.publish_tv);
		ask_tv = (TextView) v.findViewById(R.id.ask_tv);
		give_good_comment_tv = (TextView) v
				.findViewById(R.id.give_good_comment_tv);
		share_tv = (TextView) v.findViewById(R.id.share_tv);
		publish_rl = (RelativeLayout) v.findViewById(R.id.publish_rl);
		colllect_rl = (RelativeLayout) v.findViewById(R.id.colllect_rl);
		ask_rl = (RelativeLayout) v.findViewById(R.id.ask_rl);
		setting_rl = (RelativeLayout) v.findViewById(R.id.setting_rl);
		good_comment_rl = (RelativeLayout) v.findViewById(R.id.good_comment_rl);
		share_rl = (RelativeLayout) v.findViewById(R.id.share_rl);
		me_info_rl = (RelativeLayout) v.findViewById(R.id.me_info_rl);
		commen_rl = (RelativeLayout) v.findViewById(R.id.commen_rl);

		// The guide overlay is owned by MainActivity; onResume decides whether it is visible.
		guideMainMe = MainActivity.getGuideMainMe();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		me_info_rl.setOnClickListener(this);
		colllect_rl.setOnClickListener(this);
		publish_rl.setOnClickListener(this);
		ask_rl.setOnClickListener(this);
		setting_rl.setOnClickListener(this);
		share_rl.setOnClickListener(this);
		good_comment_rl.setOnClickListener(this);
		commen_rl.setOnClickListener(this);

		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				loadUserInfo();
			}

		}, Constant.FRAGMENT_DELAY_LOAD_TIME);

		Util.UApk.getName(mContext);

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// This extra is null until a non-refresh MainMeModel event has arrived.
		intent.putExtra("mainMeModel", mainMeModel);
		Class<? extends Activity> cls = null;
		switch (view.getId()) {
		case R.id.me_info_rl:// 个人资料
			intent.putExtra("from", "mainme");
			cls = EditUserInfoActivity.class;
			break;
		case R.id.ask_rl:// 我的提问
			cls = MyAskActivity.class;
			break;
		case R.id.colllect_rl:// 我的收藏
			cls = MyCollectActivity.class;
			break;
		case R.id.publish_rl:// 我的发表
			cls = MyPublishedActivity.class;
			break;
		case R.id.commen_rl:
			// Only code 2 opens this screen; for example a user with code 1 gets the toast and no
			// activity starts.
			if (authentication != 2) {
				DialogUtil.showToast(mContext, "您尚未通过认证");
				return;
			}
			cls = CommonActivity.class;
			break;
		case R.id.share_rl:
			cls = ShareActivity.class;
			break;
		case R.id.good_comment_rl:
			cls = MainGoodCommentActivity.class;
			break;
		case R.id.setting_rl:
			cls = SettingActivity.class;
			break;
		default:
			break;
		}

		// Ids not listed in the switch leave cls null, so nothing starts.
		if (cls != null) {
			intent.setClass(mContext, cls);
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.getId();
	}

	/**
	 * 启动提醒服务
	 */
	private void startRemind() {

		Intent startSrv = new Intent(mContext, RemindService.class);
		startSrv.setAction(RemindService.ACTION_REMIND_SERVICE);
		mContext.startService(startSrv);
	}

	/**
	 * Refresh events only update the views and the in-memory authentication code, while full
	 * events also replace mainMeModel and persist the code through PUtil. Both branches pick the
	 * avatar fallback from mainMeModel.userSex, so a refresh uses the sex from the last full load.
	 * An empty position shows "" on refresh and "无" on a full load.
	 */
	public void onEventMainThread(final MainMeModel event) {
		if (event != null) {
			if (event.isRefresh) {
				authentication = event.authentication;
				// 刷新时重新赋值头像

				PUtil.getInstance(mContext).saveString("userPhotoUrl",
						event.userPhotoUrl);
				if ("女".equals(mainMeModel.userSex)) {
					ImageLoader.getInstance().displayImage(
							Util.getPicUrl(event.userPhotoUrl), user_photo_iv,
							options1);
				} else {
					ImageLoader.getInstance().displayImage(
							Util.getPicUrl(event.userPhotoUrl), user_photo_iv,
							options);
				}

				user_name_tv.setText(event.realname);
				symptom_tv
						.setText(Util.UString.isEmptyOrNull(event.doctorPosition) ? ""
								: event.doctorPosition);
				authentication = event.authentication;
				setIdentifyState();
			} else {
				mainMeModel = event;
				authentication = mainMeModel.authentication;
				PUtil.getInstance(mContext).saveInt("authentication",
						authentication);

				PUtil.getInstance(mContext).saveString("userPhotoUrl",
						event.userPhotoUrl);
				if ("女".equals(mainMeModel.userSex)) {
					ImageLoader.getInstance().displayImage(
							Util.getPicUrl(event.userPhotoUrl), user_photo_iv,
							options1);
				} else {
					ImageLoader.getInstance().displayImage(
							Util.getPicUrl(event.userPhotoUrl), user_photo_iv,
							options);
				}
				user_name_tv.setText(event.realname);
				symptom_tv
						.setText(Util.UString.isEmptyOrNull(event.doctorPosition) ? "无"
								: event.doctorPosition);
				setIdentifyState();
			}
		}
	}

	/**
	 * The request is kept in a field so onDestroy can cancel it; the page itself is updated only
	 * by the EventBus handlers.
	 */
	private void loadUserInfo() {
		userInfoRequest = new MainMeRequestProvider(mContext).getRequest(null);
		userInfoRequest.execute();
	}

	/**
	 * Maps the code to its label; for example 3 or -1 falls through to the failed text.
	 */
	public void setIdentifyState() {
		if (authentication == 0) {
			identify_state_tv.setText("未认证");
		} else if (authentication == 1) {
			identify_state_tv.setText("认证中");
		} else if (authentication == 2) {
			identify_state_tv.setText("已认证");
		} else {
			identify_state_tv.setText("认证失败");
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Cancelling both requests stops a late response from being handled after the fragment is
		// gone.
		if (userInfoRequest != null) {
			userInfoRequest.cancel();
		}

		if (mainMeNoreadInfoRequest != null) {
			mainMeNoreadInfoRequest.cancle();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadInfoResponse();
		// While the code is not 2, every resume asks again, so a pending review (code 1) is
		// rechecked each time the tab returns; once it is 2, resumes stop querying.
		if (authentication != 2) {
			loadUserInfo();
		}
		Auth auth = new Auth(mContext);
		if (auth.isLogined()) {
			// The guide stays visible while "FirstEnterMainMe" is true, and an unset value counts
			// as true; this fragment never clears the flag.
			if (PreferenceUtil.getInstance(mContext).getBoolean(
					"FirstEnterMainMe", true)) {
				guideMainMe.setVisibility(View.VISIBLE);
			} else {
				guideMainMe.setVisibility(View.GONE);
			}
		}

	}

	private MainMeNoreadInfoRequest mainMeNoreadInfoRequest;

	private void loadInfoResponse() {
		// No unread request is sent when the stored uid is empty.
		if (!User.getUid().isEmpty()) {
			mainMeNoreadInfoRequest = new MainMeNoreadInfoRequest(mContext,
					User.getUid());
			mainMeNoreadInfoRequest.execute();
		}
	}

	// 没有未读消息
	public void onEventMainThread(MsgEmptyModel msgEmptyModel) {
		Drawable askDrawable = getResources().getDrawable(
				R.drawable.my_ask_icon);
		// setCompoundDrawables draws nothing sensible without bounds, so the bounds are set to the
		// drawable's minimum size first.
		askDrawable.setBounds(0, 0, askDrawable.getMinimumWidth(),
				askDrawable.getMinimumHeight());
		ask_tv.setCompoundDrawables(askDrawable, null, null, null);

	}

	// 有未读消息
	public void onEventMainThread(MsgNotEmptyModel msgNotEmptyModel) {
		Drawable askDrawable = getResources().getDrawable(
				R.drawable.my_newask_icon);
		// A MsgNotEmptyModel with ask_new_num below 1, for example 0, still shows the plain ask
		// icon.
		if (msgNotEmptyModel.ask_new_num < 1) {
			askDrawable = getResources()
					.getDrawable(R.drawable.my_ask_icon);
		}
		askDrawable.setBounds(0, 0, askDrawable.getMinimumWidth(),
				askDrawable.getMinimumHeight());
		ask_tv.setCompoundDrawables(askDrawable, null, null, null);
	}

	/**
	 * Removes the stored userId, opens LoginActivity and finishes the host activity so the user
	 * cannot go back into the logged-in page.
	 */
	private void logout() {
		PUtil.getInstance(mContext).remove("userId");

		Intent i = new Intent();
		// FLAG_ACTIVITY_CLEAR_TASK exists only from HONEYCOMB on, so older devices use
		// FLAG_ACTIVITY_CLEAR_TOP.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		i.setClass(mContext, LoginActivity.class);
		startActivity(i);
		((Activity) mContext).finish();
	}

}
