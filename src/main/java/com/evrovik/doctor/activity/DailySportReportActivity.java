/*
 * Hosts one DailySportReportFragment in the container_fl frame under a header bar whose left
 * button closes the screen. initView uses the fragment manager and fragment created in init, so
 * init has to run first.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.DailySportReportFragment;
import com.evrovik.doctor.widget.HeaderView;

public class DailySportReportActivity extends BaseActivity {

    private FragmentManager fm;
    private HeaderView headerView;
    private DailySportReportFragment dailySportReportFragment;

    @Override
    protected void init() {
        fm =getSupportFragmentManager();
        // The fragment is only created here. It is attached in initView, and only when the
        // container is still empty.
        dailySportReportFragment=new DailySportReportFragment();

    }

    @Override
    protected int getActivityView() {
        return R.layout.activity_daily_sport_report;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        // If a fragment already occupies container_fl, for example one the fragment manager
        // restored after the activity was recreated, nothing is added, so two report fragments are
        // never stacked in the frame.
        if (fm.findFragmentById(R.id.container_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container_fl,dailySportReportFragment);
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
