/*
 * Hosts a ScheduleFragment in the fl_container frame, under a header whose back button closes the
 * screen. The fragment is created in initData and attached in initView, but only while the
 * container is still empty.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ScheduleFragment;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.request.ArticleDataLoader;
import com.evrovik.doctor.request.ArticleLoader2;
import com.evrovik.doctor.request.CommentLoader;
import com.evrovik.doctor.widget.HeaderView;

public class ScheduleActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private ScheduleFragment scheduleFragment;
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
        // This is the support fragment manager, so the hosted fragment must be a support-library
        // Fragment for the add call to compile.
        fragmentManager =getSupportFragmentManager();
        // A fresh instance is built on every initData. After recreation the restored fragment
        // stays in the container, and this instance is never attached.
        scheduleFragment =new ScheduleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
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
        // Uses add, not replace, so it only adds when fl_container holds no restored fragment.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container,scheduleFragment);
            transaction.commit();
        }
    }
}
