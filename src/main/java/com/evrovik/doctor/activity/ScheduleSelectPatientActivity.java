/*
 * Lets the caller pick a patient. A PatientListFragment fills fl_container, and when a result with
 * code 101 reaches this activity, the patient it carries is passed back to the caller with the
 * same code and the screen closes. An optional "pusercode" extra is handed to the fragment as an
 * argument.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.PatientListFragment;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.ArticleDataLoader;
import com.evrovik.doctor.request.ArticleLoader2;
import com.evrovik.doctor.request.CommentLoader;
import com.evrovik.doctor.widget.HeaderView;

public class ScheduleSelectPatientActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    PatientListFragment patientListFragment ;
    private FrameLayout containerLayout;
    private LinearLayout linearLayout;
    private Button button;
    private EditText editText;
    private View view;

    private String title;

    private ArticleDataLoader loader;
    private ArticleLoader2 sessionTask;
    private CommentLoader syncTask;
    private AskAnswer askAnswer;
    private int index1;
    private long patientId;
    private int mode;

    private HeaderView headerView;
    @Override
    protected void initData() {
        fragmentManager =getSupportFragmentManager();
        patientListFragment =new PatientListFragment();
        String pusercode = getIntent().getStringExtra("pusercode");
        // The argument bundle is set only for a non-empty code, so otherwise the fragment gets
        // none. It is set here in initData, before initView adds the fragment.
        if(!TextUtils.isEmpty(pusercode)){
            Bundle bundle = new Bundle();
            bundle.putString("pusercode",pusercode);
            patientListFragment.setArguments(bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_selectpatient;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the patient picked in the list to the caller
        if(resultCode == 101){
            NewPatient patient = (NewPatient)data.getSerializableExtra("patient");
            Intent intent = new Intent();
            intent.putExtra("patient",patient);
            setResult(101, intent);
            finish();
        }

    }

    @Override
    protected void initView() {
        headerView =(HeaderView) findViewById(R.id.headerView);
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Uses add, so it only runs when fl_container holds no restored fragment.
            transaction.add(R.id.fl_container,patientListFragment);
            transaction.commit();
        }
    }
}
