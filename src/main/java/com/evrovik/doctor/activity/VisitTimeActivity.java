/*
 * Hosts VisitTimeFragment under its container, adding a new instance only when the container is
 * empty.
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
import com.evrovik.doctor.activity.fragment.VisitTimeFragment;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.request.ArticleDataLoader;
import com.evrovik.doctor.request.ArticleLoader2;
import com.evrovik.doctor.request.CommentLoader;
import com.evrovik.doctor.widget.HeaderView;

public class VisitTimeActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private HeaderView headerView;
    private VisitTimeFragment timeFragment;

    private AskAnswer askAnswer;
    private ArticleLoader2 doctorSession;
    private ArticleDataLoader clinicLoader;
    private CommentLoader scheduleLoader;


    private FrameLayout container;

    private LinearLayout layout;
    private View view;
    private EditText editText;
    private Button button;
    private String label;
    private int index;
    private int count;
    private long visitTime;


    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        timeFragment = new VisitTimeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_time;
    }

    @Override
    protected void findViews() {
        container = (FrameLayout) findViewById(R.id.fl_container);

        // After recreation the restored fragment stays in place and is not replaced. timeFragment
        // is not pointed at it, so it then refers to the instance made in initData, which is never
        // attached.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container, timeFragment);
            transaction.commit();
        }
    }


}
