/*
 * Hosts a MainGoodCommentFragment in container_detail_fl under a header whose left button finishes
 * the activity.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MainGoodCommentFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 大家好评界面
 */
public class MainGoodCommentActivity extends BaseActivity{
    private HeaderView headerView;
    private FragmentManager fm;
    private MainGoodCommentFragment detailFragment;

    @Override
    protected int getActivityView() {
        return R.layout.activity_main_good_comment;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        // A new fragment is built on every call but added only when the container is empty. After
        // a recreation the restored fragment stays and this instance is left unused.
        detailFragment = new MainGoodCommentFragment();
        fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.container_detail_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container_detail_fl, detailFragment);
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
