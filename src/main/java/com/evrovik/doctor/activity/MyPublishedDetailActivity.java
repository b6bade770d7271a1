/*
 * Shows one MyPublished item by handing it to a MyPublishedDetailFragment. init reads the item
 * from the launching intent's "publish" extra, and initView passes it on in an arguments bundle
 * under the same key, so init must run first. The header's left button just closes the screen.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MyPublishedDetailFragment;
import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.widget.HeaderView;

public class MyPublishedDetailActivity extends BaseActivity {

    private HeaderView headerView;
    private MyPublishedDetailFragment publishedDetailFragment;

    private FragmentManager fm ;

    private MyPublished publish;

    @Override
    protected int getActivityView() {
        return R.layout.activity_my_published_detail;
    }

    @Override
    protected void init() {
        publish = (MyPublished) getIntent().getSerializableExtra("publish");
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        Bundle b = new Bundle();
        // The item travels as fragment arguments, which the fragment manager keeps with the
        // fragment when it recreates it.
        b.putSerializable("publish",publish);
        publishedDetailFragment = new MyPublishedDetailFragment();
        publishedDetailFragment.setArguments(b);

        fm = getSupportFragmentManager();
        // Every initView builds a new bundle and fragment, but they are only added when the
        // container is empty. If a fragment was restored there, the new one is discarded.
        if (fm.findFragmentById(R.id.published_detail_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.published_detail_fl, publishedDetailFragment);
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
