package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {
	private FragmentManager fm;
	private LoginFragment loginFrg;
	@Override
	protected int getActivityView() {
		return R.layout.activity_login;
	}
	@Override
	protected void initView() {
		loginFrg=new LoginFragment();
		fm=getSupportFragmentManager();
		if (fm.findFragmentById(R.id.login_frg) == null) {
			FragmentTransaction ft=fm.beginTransaction();
			ft.add(R.id.login_frg, loginFrg);
			ft.commit();
		}
	}
	

}
