/*
 * Lets the user rename a patient group: the group passed in the launching intent fills the text
 * field, and the header's right button sends the new name through an update request while a
 * progress dialog shows. The left button hides the keyboard and closes the screen, and any request
 * still held is cancelled when the activity is destroyed.
 */
package com.evrovik.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.request.UpdateGroupRequest;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.ProgressDialog;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

public class UpdateGroupActivity extends BaseActivity {

    public HeaderView headerView;
    private EditText create_group_et;
    public ProgressDialog progressDialog;
    private UpdateGroupRequest updateGroupRequest;
    private PatientGroup patientGroup;
    private int tagId;

    @Override
    protected int getActivityView() {
        return R.layout.activity_update_group;
    }

    @Override
    protected void initView() {
        // The launching intent must carry a PatientGroup under "patientGroup"; its name is read
        // just below and its id when saving, so without the extra the setText call fails.
        patientGroup = (PatientGroup) getIntent().getSerializableExtra("patientGroup");
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setRightButtonText("确定");
        headerView.setRightButtonVisiable(true);
        create_group_et = (EditText) findViewById(R.id.create_group_et);
        create_group_et.setText(patientGroup.getGroupName());
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                Util.hiddenSoftInput(UpdateGroupActivity.this);
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                Editable text = create_group_et.getText();
                // TextUtils.isEmpty is true for a zero-length name, which only shows a toast and
                // sends nothing; no trimming is done, so a name of spaces is sent as typed.
                if (TextUtils.isEmpty(text.toString())) {
                    ToastUtil.showToast(UpdateGroupActivity.this, "群名不能为空");
                } else {
                    updateGroup(text.toString());
                }
            }
        });
    }

    private void updateGroup(String groupName) {
        // The request is kept in a field so onDestroy can cancel it; tagId is passed as it stands.
        updateGroupRequest = new UpdateGroupRequest(this, patientGroup.getGroupId(), groupName, tagId);
        updateGroupRequest.execute();
        progressDialog = ProgressDialog.createDialog(this);
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (updateGroupRequest != null) {
            updateGroupRequest.cancel();
        }
        super.onDestroy();
    }
}
