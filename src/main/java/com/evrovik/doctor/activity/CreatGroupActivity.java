/*
 * Lets the user name a new group and submit it from the header's right button, which sends a
 * CreateGroupRequest and shows a progress dialog while it runs. The left button hides the soft
 * keyboard before closing the screen. onDestroy cancels a pending request and dismisses the dialog
 * so neither outlives the screen.
 */
package com.evrovik.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.CreateGroupRequest;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.ProgressDialog;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

/**
 * 创建群组 Activity
 */
public class CreatGroupActivity extends BaseActivity {
    public HeaderView headerView;
    private EditText create_group_et;
    private int tagId;
    private CreateGroupRequest createGroupRequest;
    public ProgressDialog progressDialog;

    @Override
    protected int getActivityView() {
        return R.layout.activity_creat_group;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setRightButtonText("创建");
        headerView.setRightButtonVisiable(true);
        create_group_et = (EditText) findViewById(R.id.create_group_et);
    }

    @Override
    protected void initEvent() {
        // 设置标题栏右侧创建事件
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                Util.hiddenSoftInput(CreatGroupActivity.this);
                finish();

            }

            @Override
            public void onRightButtonClick(View v) {
                Editable text = create_group_et.getText();
                // Only a zero-length name is rejected; a name made only of spaces passes
                // TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(text.toString())) {
                    ToastUtil.showToast(CreatGroupActivity.this, "群名不能为空");
                    return;
                } else {
                    // The button is disabled before sending so a second tap cannot send another
                    // create request.
                    headerView.setRightButtonEnable(false);
                    createGroup(text.toString());
                }
            }
        });
    }

    private void createGroup(String groupName) {
        // The request and the dialog are kept in fields so onDestroy can cancel and dismiss them.
        createGroupRequest = new CreateGroupRequest(this, 0L, groupName, tagId);
        createGroupRequest.execute();
        progressDialog = ProgressDialog.createDialog(this);
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (createGroupRequest != null) {
            createGroupRequest.cancel();
        }
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finished activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
