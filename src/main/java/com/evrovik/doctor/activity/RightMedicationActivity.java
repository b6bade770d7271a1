/*
 * Shows a ContentFragment under a header titled with the rightMedicine string, using the circle
 * publish layout. initData creates the fragment manager and the fragment, initView adds the
 * fragment to publish_fl, and initListener sets up the header with a back drawable and a hidden
 * right button.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ContentFragment;
import com.evrovik.doctor.widget.HeaderView;

public class RightMedicationActivity extends BaseActivity {

    private HeaderView headerView;
    private FragmentManager fragmentManager;
    private ContentFragment contentFragment;

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // A new fragment is created on every initData call. After a restore it stays unused,
        // because initView adds it only when publish_fl is empty.
        contentFragment = new ContentFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_publish;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        // The fragment goes into publish_fl, unless the fragment manager has already restored one there.
        if (fragmentManager.findFragmentById(R.id.publish_fl) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.publish_fl,contentFragment);
            transaction.commit();
        }
    }

    @Override
    protected void initListener() {
        headerView.setOnHeaderClickListener(new RightMedicationHeaderClickListener(this));
        headerView.setTitle(getString(R.string.rightMedicine));
        headerView.setLeftButtonDrawable(R.drawable.abc_back);
        headerView.setLeftButtonText(0);
        headerView.setRightButtonVisiable(false);
    }
}
