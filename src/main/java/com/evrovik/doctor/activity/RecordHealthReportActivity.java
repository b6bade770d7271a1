/*
 * Hosts the health-report recording screen: init creates the fragment manager and a
 * RecordHealthReportFragment, initView attaches that fragment to container_fl, and initEvent wires
 * the header so the left button closes the screen and the right button opens a
 * HealthReportIllustrationDialog. initView uses the fm that init sets, so init has to run first.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RecordHealthReportFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HealthReportIllustrationDialog;

/**
 * 记录健康报告的活动
 *
 */
public class RecordHealthReportActivity extends BaseActivity {

    private HeaderView headerView;
    private FragmentManager fm;
    private RecordHealthReportFragment recordHealthReportFragment;

    @Override
    protected int getActivityView() {
        return R.layout.activity_record_health_report;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        recordHealthReportFragment = new RecordHealthReportFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);


        // The fragment is added only when the container is empty, so a fragment restored after
        // recreation is kept and no second copy is stacked over it.
        if (fm.findFragmentById(R.id.container_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container_fl, recordHealthReportFragment);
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

                // Each tap on the right button builds and shows a new dialog.
                HealthReportIllustrationDialog healthReportIllustrationDialog = new HealthReportIllustrationDialog(RecordHealthReportActivity.this);
                healthReportIllustrationDialog.show();

            }
        });
    }

}
