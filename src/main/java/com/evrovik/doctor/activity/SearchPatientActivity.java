/*
 * Shows a SearchPatientFragment in patient_group_fl, under a header whose back button finishes the
 * activity.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.SearchPatientFragment;
import com.evrovik.doctor.widget.HeaderView;

public class SearchPatientActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Public, so other classes can reach the fragment instance this activity created.
     */
    public SearchPatientFragment patientFragment ;

    private HeaderView headerView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchpatient;
    }

    @Override
    protected void initView() {
        headerView =(HeaderView) findViewById(R.id.headerView);
        fragmentManager = getSupportFragmentManager();
        patientFragment = new SearchPatientFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace runs on every initView without checking the container, so after recreation any
        // restored fragment there is swapped for this new instance.
        transaction.replace(R.id.patient_group_fl,patientFragment);
        transaction.commit();
    }



    @Override
    protected void setListeners() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }
}
