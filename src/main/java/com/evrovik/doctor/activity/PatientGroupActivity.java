/*
 * Hosts a PatientGroupFragment in the patient_group_fl container under a header whose left button
 * hides the soft keyboard and closes the screen.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.PatientGroupFragment;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

public class PatientGroupActivity extends BaseActivity {

    private HeaderView headerView;
    private PatientGroupFragment patientGroupFragment;

    private FragmentManager fm;

    @Override
    protected int getActivityView() {
        return R.layout.activity_patient_group;
    }
    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        // Unlike the add-if-empty check used elsewhere, this builds a new fragment and replaces
        // the container's content on every initView. Any fragment restored into the container is
        // swapped for a fresh one.
        patientGroupFragment = new PatientGroupFragment();
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.patient_group_fl, patientGroupFragment);
        ft.commit();
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                Util.hiddenSoftInput(PatientGroupActivity.this);
                finish();
            }
        });
    }
}
