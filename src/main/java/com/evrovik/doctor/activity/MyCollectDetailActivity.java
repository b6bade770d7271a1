/*
 * Takes the collect item from the intent and shows it in a MyCollectDetailFragment inside
 * article_detail_fl. The header's left button finishes the activity.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MyCollectDetailFragment;
import com.evrovik.doctor.dao.MyCollect;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 我的收藏详情
 */
public class MyCollectDetailActivity extends BaseActivity {
    private HeaderView headerView;
    private FragmentManager fm;
    private MyCollectDetailFragment detailFragment;
    private MyCollect collect;
    @Override
    protected int getActivityView() {
        return R.layout.activity_my_collect_detail;
    }

    @Override
    protected void init() {
        // The collect extra is passed to the fragment unchanged, with no null check here.
        collect = (MyCollect) getIntent().getSerializableExtra("collect");
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        Bundle b = new Bundle();
        b.putSerializable("collect", collect);
        detailFragment=new MyCollectDetailFragment();
        detailFragment.setArguments(b);

        fm = getSupportFragmentManager();
        // Adds the fragment only when the container is empty. After recreation the restored
        // fragment, with its original arguments, stays in place and the new one is dropped.
        if (fm.findFragmentById(R.id.article_detail_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.article_detail_fl, detailFragment);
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
