/*
 * Hosts one MyPublishedFragment in the my_publish_fl container under a header bar whose left
 * button closes the screen and right button opens CirclePublishActivity. init creates the fragment
 * manager and fragment that initView then uses, so init has to run before initView; initEvent only
 * wires the header.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MyPublishedFragment;
import com.evrovik.doctor.widget.HeaderView;

public class MyPublishedActivity extends BaseActivity {

    private HeaderView headerView;
    private MyPublishedFragment publishedFragment;

    private FragmentManager fm;

    @Override
    protected int getActivityView() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        publishedFragment = new MyPublishedFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        // The fragment is added only when the container is empty. A fragment the manager has
        // already restored there is kept, and the freshly built one goes unused instead of being
        // stacked on top of it.
        if (fm.findFragmentById(R.id.my_publish_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.my_publish_fl, publishedFragment);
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

            @Override
            public void onRightButtonClick(View v) {
                Intent i = new Intent(MyPublishedActivity.this, CirclePublishActivity.class);
                startActivity(i);
            }
        });
    }
}
