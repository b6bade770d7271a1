/*
 * Hosts UpdateScheduleFragment for a single schedule, either one passed in as the "schedule" extra
 * or a new one when that extra is missing. The header title shows which case applies, and its
 * right button asks the fragment to save. A patient chosen on another screen comes back through
 * onActivityResult and is passed to the fragment.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.UpdateScheduleFragment;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.Schedule;
import com.evrovik.doctor.request.ArticleDataLoader;
import com.evrovik.doctor.request.ArticleLoader2;
import com.evrovik.doctor.request.CommentLoader;
import com.evrovik.doctor.widget.HeaderView;

public class UpdateScheduleActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private HeaderView headerView;

    private FrameLayout container;

    UpdateScheduleFragment scheduleFragment;
    Schedule schedule;

    private AskAnswer askAnswer;
    private EditText editText;
    private Button button;
    private ArticleLoader2 doctorSession;
    private LinearLayout layout;
    private View view;
    private String label;
    private long visitTime;
    private ArticleDataLoader clinicLoader;
    private int index;
    private CommentLoader scheduleLoader;
    private int count;




    /**
     * Puts the schedule into the fragment's arguments even when it is null, which is how the
     * fragment is told that it is adding a new schedule. This must run before findViews, which
     * reads schedule to choose the title.
     */
    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        scheduleFragment = new UpdateScheduleFragment();


        Intent intent = getIntent();
        if (intent != null) {
            schedule = (Schedule) intent.getSerializableExtra("schedule");
            Bundle bundle = new Bundle();
            bundle.putSerializable("schedule", schedule);
            scheduleFragment.setArguments(bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updateschedule;
    }

    /**
     * Only resultCode 101 is handled, and then data must carry a NewPatient under "patient". Other
     * results are dropped, and super.onActivityResult is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 101) {
            NewPatient patient = (NewPatient) data.getSerializableExtra("patient");
            scheduleFragment.setPatient(patient);
        }
    }

    /**
     * The title reads "schedule details" when a schedule was passed in and "add schedule"
     * otherwise.
     */
    @Override
    protected void findViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
            @Override
            public void onLeftClick(ImageView leftImage) {
                finish();
            }

            @Override
            public void onRightClick() {
                // Saving is done entirely by the fragment; the activity neither finishes nor waits
                // for a result here.
                scheduleFragment.saveSchedule();
            }
        });
        if (schedule != null) {
            headerView.setTitle("日程详情");
        } else {
            headerView.setTitle("添加日程");
        }
        container = (FrameLayout) findViewById(R.id.fl_container);


        // After recreation the restored fragment is already in fl_container, so it is reused and
        // scheduleFragment is pointed at it. That way the save button and onActivityResult talk to
        // the fragment that is on screen, not to the unattached one made in initData.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container, scheduleFragment);
            transaction.commit();
        } else {
            scheduleFragment = (UpdateScheduleFragment) fragmentManager.findFragmentById(R.id.fl_container);
        }
    }

}
