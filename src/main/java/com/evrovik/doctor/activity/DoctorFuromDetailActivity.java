/*
 * Shows a ForumDetailFragment in the fl_doctor_furom_detail frame and passes it the launching
 * intent's extras as its arguments. The fragment is built in initData but added in initListeners
 * only when the frame is empty. After recreation the fragment already in the frame stays and the
 * newly built one is never attached. The header's left button finishes with a slide animation.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ForumDetailFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;

public class DoctorFuromDetailActivity extends BaseActivity {
    public static final String FORUM_TYPE = "doctorForum";
    private HeaderView headerView;
    private FrameLayout contentLayout;
    private FragmentManager fragmentManager;
    private ForumDetailFragment detailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_furom_detail;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        detailFragment = new ForumDetailFragment();
        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, and the fragment then gets null
        // arguments.
        detailFragment.setArguments(intent.getExtras());
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        contentLayout = (FrameLayout) findViewById(R.id.fl_doctor_furom_detail);
    }

    @Override
    protected void initListeners() {
        headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

            @Override
            public void onRightViewClick(View v) {

            }

            @Override
            public void onLeftViewClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });

        if (fragmentManager.findFragmentById(R.id.fl_doctor_furom_detail) == null) {
            fragmentManager.beginTransaction().add(R.id.fl_doctor_furom_detail, detailFragment).commit();
        }
    }
}
