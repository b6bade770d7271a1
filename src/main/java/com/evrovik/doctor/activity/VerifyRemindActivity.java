/*
 * Shows a VerifyRemindFragment under a header whose left button finishes the screen, adding the
 * fragment to rl_container only when no fragment is there yet, so a restored one is not added
 * again.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.VerifyRemindFragment;
import com.evrovik.doctor.widget.HeaderView;

public class VerifyRemindActivity extends BaseActivity {
    private HeaderView headerView;
    private FragmentManager fragmentManager;
    private VerifyRemindFragment remindFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_remind;
    }

    @Override
    protected void initData() {
        super.initData();
        fragmentManager = getSupportFragmentManager();
        remindFragment = new VerifyRemindFragment();
    }

    @Override
    protected void findViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
            @Override
            public void onLeftClick(ImageView leftImage) {
                finish();
            }
        });
        // initData must have run first, since this uses fragmentManager and remindFragment.
        if (fragmentManager.findFragmentById(R.id.rl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.rl_container, remindFragment);
            transaction.commit();
        }
    }
}
