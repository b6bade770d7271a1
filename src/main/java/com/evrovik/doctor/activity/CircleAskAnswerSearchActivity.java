/*
 * Search screen for questions and answers: it places CircleAskAnswerSearchFragment in my_search_fl
 * and closes on the header's back button. The soft keyboard is hidden whenever the screen
 * finishes.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.CircleAskAnswerSearchFragment;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

/**
 *
 * 问答--搜索界面
 */
public class CircleAskAnswerSearchActivity extends BaseActivity  {
    private HeaderView headerView;
    private CircleAskAnswerSearchFragment circleAskAnswerSearchFragment;
    private FragmentManager fm;
    private FrameLayout my_search_fl;

    @Override
    protected int getActivityView() {
        return R.layout.activity_circleaskanswersearch;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        circleAskAnswerSearchFragment = new CircleAskAnswerSearchFragment();

    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added with the tag "ADD", so it can be looked up with
        // findFragmentByTag("ADD").
        ft.add(R.id.my_search_fl, circleAskAnswerSearchFragment, "ADD");
        ft.commit();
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

    /**
     * Hiding the keyboard in finish covers every way the screen closes, including the header's
     * back button.
     */
    @Override
    public void finish() {
        Util.hiddenSoftInput(this);
        super.finish();
    }
}
