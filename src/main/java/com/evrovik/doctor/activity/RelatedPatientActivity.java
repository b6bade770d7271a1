/*
 * Hosts the related-patient list: initView places a new RelatedPatientFragment in
 * patient_group_fl, and the header's left button hides the soft keyboard and closes the screen.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RelatedPatientFragment;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

public class RelatedPatientActivity extends BaseActivity {

    private HeaderView headerView;
    private FragmentManager fm;
    public RelatedPatientFragment relatedPatientFragment;

    @Override
    protected int getActivityView() {
        return R.layout.activity_related_patient;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        fm = getSupportFragmentManager();

        relatedPatientFragment = new RelatedPatientFragment();

        // replace, unlike the add-if-empty checks in the other screens here, swaps out any
        // fragment the container already holds, so each initView call shows a fresh instance.
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.patient_group_fl, relatedPatientFragment);
        ft.commit();
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                // The keyboard is hidden before finish so it is not left raised when this screen
                // closes.
                Util.hiddenSoftInput(RelatedPatientActivity.this);
                finish();
            }

        });
    }
}
