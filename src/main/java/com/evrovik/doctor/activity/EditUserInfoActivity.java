/*
 * Hosts the profile-editing form. The profile model from the launching intent is passed unchanged
 * to an EditUserInfoFragment, which is added to the userinfo_fl container, while the activity
 * itself only holds the header bar.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.EditUserInfoFragment;
import com.evrovik.doctor.mode.MainMeModel;
import com.evrovik.doctor.widget.HeaderView;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

public class EditUserInfoActivity extends BaseActivity {

    private HeaderView headerView;
    private FragmentManager fm;
    private EditUserInfoFragment editUserInfoFragment;
    private MainMeModel mainMeModel;// 个人信息model
    public String from;// 判断从哪个界面进入

    @Override
    protected int getActivityView() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void init() {
        // Read in init so the model is ready when initView puts it in the fragment's arguments; it
        // is null when the intent has no "mainMeModel" extra.
        mainMeModel = (MainMeModel) getIntent().getSerializableExtra("mainMeModel");
    }

    @Override
    protected void initView() {
        from = getIntent().getStringExtra("from");
        fm = getSupportFragmentManager();
        Bundle b = new Bundle();
        b.putSerializable("mainMeModel", mainMeModel);
        editUserInfoFragment = new EditUserInfoFragment();
        editUserInfoFragment.setArguments(b);

        headerView = (HeaderView) findViewById(R.id.headerView);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.userinfo_fl, editUserInfoFragment);
        ft.commit();
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                // The back button only shows a toast; this handler does not close the activity.
                ToastUtil.showToast(EditUserInfoActivity.this, "finish");
            }
        });
    }

    /**
     * Lets the hosted fragment reach the header; it returns null until initView has run.
     */
    public HeaderView getHeaderView() {
        return headerView;
    }
}
