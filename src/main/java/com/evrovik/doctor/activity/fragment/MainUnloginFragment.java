package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.LoginActivity;
import com.evrovik.doctor.activity.RegistActivity;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.mode.LoginRefreshModel;
import com.evrovik.doctor.util.PUtil;

import de.greenrobot.event.EventBus;

/**
 * 我tab（未登录）: the logged-out page of the Me tab, also shown by UnLoginActivity. It leads to
 * LoginActivity and to registration.
 */
public class MainUnloginFragment extends Fragment {

	private static final int REQUEST_LOGIN = 0x21;

	private Context mContext;
	private Button unlogin_login_btn;
	private Button unlogin_regist_btn;

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.core_frg_main_unlogin, container, false);
		unlogin_login_btn = (Button) view.findViewById(R.id.unlogin_login_btn);
		unlogin_regist_btn = (Button) view.findViewById(R.id.unlogin_regist_btn);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.unlogin_login_btn:
					startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_LOGIN);
					break;

				case R.id.unlogin_regist_btn:
					startActivity(new Intent(mContext, RegistActivity.class));
					break;

				default:
					break;
				}
			}
		};
		unlogin_login_btn.setOnClickListener(clickListener);
		unlogin_regist_btn.setOnClickListener(clickListener);
	}

	/**
	 * MainMeFragment hands every result to this fragment too, so only the login request is read.
	 * Back from login with a complete profile, the Me tab is told to show the logged-in page, and
	 * a stand-alone login prompt (UnLoginActivity) has done its job and closes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_LOGIN || mContext == null || !new Auth(mContext).isLogined()) {
			return;
		}
		if (PUtil.getInstance(mContext).getBoolean("HASFULLINFO", false)) {
			LoginRefreshModel model = new LoginRefreshModel();
			model.isRefresh = true;
			model.isLogined = true;
			EventBus.getDefault().post(model);
		}
		if (getParentFragment() == null && getActivity() != null) {
			getActivity().finish();
		}
	}
}
