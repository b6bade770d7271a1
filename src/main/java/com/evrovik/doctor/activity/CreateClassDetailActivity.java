/*
 * Hosts a DetailFragment under a fixed header, passing the launching intent's extras straight to
 * it as arguments.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.DetailFragment;
import com.evrovik.doctor.widget.HeaderView;

public class CreateClassDetailActivity extends BaseActivity {
    public static final String EXTRA_ENTER = "enter";
    public static final String EXTRA_DOCTOR_FORUM = "doctorForum";
    private HeaderView header;
    private FrameLayout container;
    private DetailFragment detailFragment;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_furom_detail;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        detailFragment = new DetailFragment();
        Intent intent = this.getIntent();
        // All intent extras, whatever keys they hold, become the fragment's arguments.
        detailFragment.setArguments(intent.getExtras());
    }

    @Override
    protected void initView() {
        header = (HeaderView)findViewById(R.id.headerView);
        header.setTitle("在线课堂服务说明");
        container = (FrameLayout)findViewById(R.id.fl_doctor_furom_detail);
    }

    @Override
    protected void initListener() {
        header.setOnHeaderClickListener(new DetailHeaderListener(this));
        // The fragment is added only when the container is empty. After recreation the restored
        // fragment stays, and no second copy is stacked on top.
        if (fragmentManager.findFragmentById(R.id.fl_doctor_furom_detail) == null) {
            fragmentManager.beginTransaction().add(R.id.fl_doctor_furom_detail, detailFragment).commit();
        }
    }
}
