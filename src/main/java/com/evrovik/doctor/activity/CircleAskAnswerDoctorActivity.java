/*
 * Hosts CircleAskAnswerDoctorFragment for choosing experts. It carries two lists from the caller's
 * intent ("doctors" and "dabs") in public fields and hands both back as the result when the
 * header's back button is pressed.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.CircleAskAnswerDoctorFragment;
import com.evrovik.doctor.adapter.CircleDoctorsAdapter;
import com.evrovik.doctor.dao.Doctor;
import com.evrovik.doctor.widget.HeaderView;

import java.util.ArrayList;

/**
 * 专家列表选择
 *
 */
public class CircleAskAnswerDoctorActivity extends BaseActivity {
    private HeaderView headerView;
    private CircleAskAnswerDoctorFragment askAnswerDoctorFragment;
    private FragmentManager fm;
    /**
     * Public so other code holding this activity can read and change the selection; it stays null
     * when the intent has no "doctors" extra.
     */
    public ArrayList<Doctor> doctors;
    public ArrayList<CircleDoctorsAdapter.DoctorAdapterBean> dabs;
    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        askAnswerDoctorFragment = new CircleAskAnswerDoctorFragment();
        //将选择的专家名单传递过来
        if (this.getIntent().getSerializableExtra("doctors")!=null) {
            doctors = (ArrayList<Doctor>) this.getIntent().getSerializableExtra("doctors");
        }
        if (this.getIntent().getSerializableExtra("dabs")!=null) {
            dabs = (ArrayList<CircleDoctorsAdapter.DoctorAdapterBean>) this.getIntent().getSerializableExtra("dabs");
        }
    }

    @Override
    protected int getActivityView() {
        return R.layout.activity_circle_askanswer_doctor;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        // Adds the fragment only when the container is empty, so a recreated activity does not
        // stack a second copy on the one the FragmentManager restored.
        if (fm.findFragmentById(R.id.publish_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.publish_fl, askAnswerDoctorFragment);
            ft.commit();
        }
    }

    @Override
    protected void initEvent() {

        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                //返回选中的专家及专家列表数据
                Intent i = new Intent();
                // The result uses the key "doctor" rather than the incoming "doctors", so callers
                // must read "doctor" and "dabs" from the returned intent.
                i.putExtra("doctor", doctors);
                i.putExtra("dabs",dabs);
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }


}
