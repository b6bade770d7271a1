/*
 * Hosts AskAnswerFragment in fl_container under a header whose second left button closes the
 * screen; the header listener is set in initData, and the fragment is added in initViews only when
 * none is present.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.AskAnswerFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 回答页面
 */
public class AskAnswerActivity extends BaseActivity {

    private HeaderView headerView;
    private FrameLayout container;

    private FragmentManager fragmentManager;
    private AskAnswerFragment fragment;

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // A new fragment is made on every creation but only added when the container is empty.
        fragment = new AskAnswerFragment();

        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onLeft2Click() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRight3Click() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    protected void initViews() {
        container = (FrameLayout) findViewById(R.id.fl_container);
        // A recreated activity already has its fragment restored by the FragmentManager, so this
        // check stops a second copy being added.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container,fragment);
            transaction.commit();
        }
    }

}
