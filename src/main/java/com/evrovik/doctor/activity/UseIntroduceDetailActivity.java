/*
 * Shows a DoctorForumDetailFragment under a header whose title comes from the "TITLE" extra. The
 * fragment's arguments are the whole Bundle stored under the "bunndle" extra, and the fragment is
 * attached in setListeners only when its container is empty.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.DoctorForumDetailFragment;
import com.evrovik.doctor.widget.HeaderView;

public class UseIntroduceDetailActivity extends BaseActivity {
    public static final String ENTER = "enter";
    public static final String DOCTOR_FORUM ="doctorForum";


    private FragmentManager fragmentManager;
    private HeaderView headerView;
    private DoctorForumDetailFragment detailFragment;
    private FrameLayout container;
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_furom_detail;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        detailFragment = new DoctorForumDetailFragment();
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");

        // The key really is spelled "bunndle", and callers must use the same spelling. A missing
        // bundle leaves the fragment with null arguments.
        Bundle bundle = intent.getBundleExtra("bunndle");
        detailFragment.setArguments(bundle);
    }

    @Override
    protected void findViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(title);
        container = (FrameLayout) findViewById(R.id.fl_doctor_furom_detail);

    }

    @Override
    protected void setListeners() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
            @Override
            public void onLeftClick(ImageView leftImage) {
                finish();
            }
        });

        // Checks the container first so that a fragment restored after recreation is not added a
        // second time.
        if (fragmentManager.findFragmentById(R.id.fl_doctor_furom_detail) == null) {
            fragmentManager.beginTransaction().add(R.id.fl_doctor_furom_detail, detailFragment).commit();
        }
    }


}
