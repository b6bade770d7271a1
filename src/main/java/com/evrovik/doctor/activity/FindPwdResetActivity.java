/*
 * Runs the second step of password recovery. The login name from the launching intent is passed as
 * an argument to a FindPwdResetFragment placed in find_pwd_frg, and the header's back button
 * closes the screen.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.FindPwdResetFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 
 * 找回密码第二步，重置密码
 * 
 */
public class FindPwdResetActivity extends BaseActivity {
    private HeaderView headerView;// 自定义控件
    private FragmentManager fm;
    private FindPwdResetFragment findPwdResetFragment;
    private String loginName;

    @Override
    protected int getActivityView() {
        return R.layout.activity_pwd_reset;
    }

    @Override
    protected void init() {
        // Read in init so initView can put it in the fragment's arguments; it is null when the
        // extra is absent.
        loginName = getIntent().getStringExtra("loginName");
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        Bundle b = new Bundle();
        b.putString("loginName", loginName);
        findPwdResetFragment = new FindPwdResetFragment();
        findPwdResetFragment.setArguments(b);
        fm = getSupportFragmentManager();
        // After recreation, the restored fragment keeps its own arguments and the instance built
        // above goes unused.
        if (fm.findFragmentById(R.id.find_pwd_frg) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.find_pwd_frg, findPwdResetFragment);
            ft.commit();
        }
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
    }

}
