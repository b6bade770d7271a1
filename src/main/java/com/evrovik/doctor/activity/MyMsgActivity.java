/*
 * Hosts MyMsgFragment in my_msg_fl under a header whose left button finishes the activity.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MyMsgFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 我的消息
 */
public class MyMsgActivity extends BaseActivity {
    private HeaderView headerView;
    private MyMsgFragment myMsgFragment;
    private FragmentManager fm;

    @Override
    protected int getActivityView() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        myMsgFragment = new MyMsgFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        // Adds the fragment only when the container is empty, so after recreation the restored
        // fragment is kept and the one built in init is unused.
        if (fm.findFragmentById(R.id.my_msg_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.my_msg_fl, myMsgFragment);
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
