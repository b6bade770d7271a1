/*
 * Shows the last registration step: init adds this screen to MainActivity's shared activity list
 * and reads the "loginName" extra, and initView hands that name to a RegistFinishFragment through
 * its arguments and attaches it to regist_perfect_frg. The header's left button closes the screen.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RegistFinishFragment;
import com.evrovik.doctor.widget.HeaderView;

public class RegistFinishActivity extends BaseActivity{

    private HeaderView headerView;
    private FragmentManager fm;
    private RegistFinishFragment registPerfectFragment;
    private String loginName;

    @Override
    protected int getActivityView() {
        return R.layout.activity_regist_finish;
    }

    @Override
    protected void init() {
        MainActivity.activityList.add(this);
        loginName = getIntent().getStringExtra("loginName");
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        fm = getSupportFragmentManager();
        // The name is passed on under the same "loginName" key, so a missing extra reaches the
        // fragment as null.
        Bundle b = new Bundle();
        b.putString("loginName",loginName);
        registPerfectFragment = new RegistFinishFragment();
        registPerfectFragment.setArguments(b);
        // A new fragment is attached only when the container is empty; after recreation the
        // restored one stays.
        if (fm.findFragmentById(R.id.regist_perfect_frg) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.regist_perfect_frg, registPerfectFragment);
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
