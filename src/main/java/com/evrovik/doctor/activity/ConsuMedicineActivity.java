/*
 * Hosts one ConsuMedicineFragment in the consultation_fl container under a header whose left
 * button closes the screen. initView uses the fragment manager and fragment created in init, so
 * init has to run first.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ConsuMedicineFragment;
import com.evrovik.doctor.widget.HeaderView;

public class ConsuMedicineActivity extends BaseActivity {
    private HeaderView headerView;
    private ConsuMedicineFragment consuMedicineFragment;
    private FragmentManager fm;
    @Override
    protected int getActivityView() {
        return R.layout.activity_consultation_set;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        // A fresh fragment is built on every init, but initView adds it only when consultation_fl
        // is empty.
        consuMedicineFragment = new ConsuMedicineFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        if (fm.findFragmentById(R.id.consultation_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            // The fragment is added without a tag; the container is checked for a restored one first.
            ft.add(R.id.consultation_fl, consuMedicineFragment);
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
