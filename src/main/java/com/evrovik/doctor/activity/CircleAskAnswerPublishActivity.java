/*
 * Screen for publishing a new question: it hosts CircleAskAnswerPublishFragment in publish_fl and
 * closes when the header's back button is pressed.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.CircleAskAnswerPublishFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 发布提问
 */
public class CircleAskAnswerPublishActivity extends BaseActivity {


    private HeaderView headerView;
    private CircleAskAnswerPublishFragment circlePublishFragment;
    private FragmentManager fm;

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        circlePublishFragment = new CircleAskAnswerPublishFragment();

    }

    @Override
    protected int getActivityView() {
        return R.layout.activity_circle_askanswer_publish;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        // The empty-container check keeps a restored fragment from being duplicated when the
        // activity is recreated; in that case the fresh fragment from init is left unused.
        if (fm.findFragmentById(R.id.publish_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();

            ft.add(R.id.publish_fl, circlePublishFragment);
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
