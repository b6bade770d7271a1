/*
 * Shows daily sport and measurement data as a fixed top fragment above a two-page ViewPager with
 * an icon indicator. The header's right button opens DailySportReportActivity. init builds the
 * pager adapter and its left and right fragments, and initView binds them to the views, so init
 * has to run first.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elveria.widget.viewpagerindicator.IconPageIndicator;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.DailySportMeasureLeftFragment;
import com.evrovik.doctor.activity.fragment.DailySportMeasureRightFragment;
import com.evrovik.doctor.activity.fragment.DailySportMeasureTopFragment;
import com.evrovik.doctor.adapter.FrgIconPagerAdapter;
import com.evrovik.doctor.widget.HeaderView;

import java.util.ArrayList;

public class DailySportMeasureActivity extends BaseActivity {
    private ViewPager chart_info_vp;
    private IconPageIndicator iconPageIndicator;
    private FragmentManager fm;
    private FrgIconPagerAdapter frgPagerAdapter;
    private HeaderView headerView;
    private DailySportMeasureTopFragment dailySportMeasureTopFragment;
    /**
     * Page order follows insertion in init: the left fragment is page 0 and the right one is page
     * 1.
     */
    private ArrayList<Fragment> frgs = new ArrayList<Fragment>();
    @Override
    protected int getActivityView() {
        return R.layout.activity_daily_sportmeasure;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        dailySportMeasureTopFragment = new DailySportMeasureTopFragment();
        frgPagerAdapter = new FrgIconPagerAdapter(fm);
        DailySportMeasureLeftFragment leftFrg = new DailySportMeasureLeftFragment();
        DailySportMeasureRightFragment rightFrg = new DailySportMeasureRightFragment();
        frgs.add(leftFrg);
        frgs.add(rightFrg);
        frgPagerAdapter.setFragments(frgs);
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        chart_info_vp = (ViewPager) findViewById(R.id.chart_info_vp);
        iconPageIndicator = (IconPageIndicator) findViewById(R.id.pager_indicator);
        // The adapter is set before the indicator binds to the pager, so the indicator has pages
        // to show once it is attached.
        chart_info_vp.setAdapter(frgPagerAdapter);
        iconPageIndicator.setViewPager(chart_info_vp);
        // Opens on the left fragment.
        chart_info_vp.setCurrentItem(0);
        // After recreation the manager restores the top fragment into its container, so a new one
        // is added only when the container is empty; otherwise the instance built in init is never
        // added.
        if (fm.findFragmentById(R.id.top_container_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.top_container_fl,dailySportMeasureTopFragment);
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
                Intent i = new Intent(DailySportMeasureActivity.this,
                        DailySportReportActivity.class);
                startActivity(i);
            }
        });
    }
}
