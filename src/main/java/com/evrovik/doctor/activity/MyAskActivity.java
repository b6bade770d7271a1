/*
 * Hosts MyAskFragment in my_ask_fl. The header's left button hides the soft keyboard and then
 * finishes, and its right button opens CircleAskAnswerPublishActivity.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MyAskFragment;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 我的提问
 */
public class MyAskActivity extends BaseActivity {
    private HeaderView headerView;
    private MyAskFragment askFragment;
    private FragmentManager fm;

    @Override
    protected int getActivityView() {
        return R.layout.activity_my_ask;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        askFragment = new MyAskFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        // Adds the fragment only when the container is empty, so a fragment restored after
        // recreation is kept and the one made in init is not used.
        if (fm.findFragmentById(R.id.my_ask_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.my_ask_fl, askFragment);
            ft.commit();
        }
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                // Uses the button's window token to hide the keyboard, so it does not stay open
                // over the previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(MyAskActivity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                MyAskActivity.this.finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                // Opens the publish screen without extras or a result request, and this screen
                // stays on the back stack under it.
                Intent intent = new Intent(MyAskActivity.this,CircleAskAnswerPublishActivity.class);
                MyAskActivity.this.startActivity(intent);
            }
        });

    }
}
