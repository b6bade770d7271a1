/*
 * Hosts MyCollectFragment in my_collect_fl under a header whose left button finishes the activity.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MyCollectFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {
    private HeaderView headerView;
    private MyCollectFragment collectFragment;
    private FragmentManager fm;

    @Override
    protected int getActivityView() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        collectFragment = new MyCollectFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        // Adds the fragment only when the container is empty, so after recreation the restored
        // fragment is kept and the one created in init goes unused.
        if (fm.findFragmentById(R.id.my_collect_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.my_collect_fl, collectFragment);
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
