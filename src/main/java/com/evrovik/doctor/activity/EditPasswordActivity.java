/*
 * Change-password screen: reads the old password, the new password and its confirmation, checks
 * them locally, and sends a request built by EditPwdRequestProvider if they pass. This screen
 * posts no event and does not close itself after submitting; only the back button finishes it.
 * Nothing is trimmed, so spaces are part of each password.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.EditPwdRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

import java.util.HashMap;

public class EditPasswordActivity extends BaseActivity {
    private EditText old_pwd_et;
    private EditText new_pwd_et;
    private EditText new_pwd_confirm_et;
    private Button submit_btn;
    private HeaderView headerView;
    private Request editRequest;

    @Override
    protected int getActivityView() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        old_pwd_et = (EditText) findViewById(R.id.old_pwd_et);
        new_pwd_et = (EditText) findViewById(R.id.new_pwd_et);
        new_pwd_confirm_et = (EditText) findViewById(R.id.new_pwd_confirm_et);
        submit_btn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEdit();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: old empty, new
     * empty, confirmation empty, then confirmation not equal to new. Returns true only when all
     * three are filled and the confirmation matches; for example old "a", new "b", confirm "c"
     * fails on the mismatch. The old and new passwords are not compared with each other.
     */
    private boolean checkParam (String oldPwd, String newPwd, String confirmNewPwd) {

        boolean result = false;

        if (Util.UString.isEmptyOrNull(oldPwd)) {
            DialogUtil.showToast(EditPasswordActivity.this, R.string.str_editpwd_oldpwd_null);
        } else if (Util.UString.isEmptyOrNull(newPwd)) {
            DialogUtil.showToast(EditPasswordActivity.this, R.string.str_editpwd_newpwd_null);
        } else if (Util.UString.isEmptyOrNull(confirmNewPwd)) {
            DialogUtil.showToast(EditPasswordActivity.this, R.string.str_editpwd_confirmpwd_null);
        } else if (!confirmNewPwd.equals(newPwd)){
            DialogUtil.showToast(EditPasswordActivity.this, R.string.str_editpwd_confirm_error);
        } else {
            result = true;
        }

        return result;
    }

    private void submitEdit () {
        String oldpwd = old_pwd_et.getText().toString();
        String newpwd = new_pwd_et.getText().toString();
        String pwdConfirm = new_pwd_confirm_et.getText().toString();
        if (checkParam(oldpwd, newpwd, pwdConfirm)) {
            // The keys newPassword and oldPassword are the parameters handed to the provider,
            // which builds the request from them.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("newPassword", newpwd);
            params.put("oldPassword", oldpwd);
            RequestProvider provider = new EditPwdRequestProvider(this);
            // Kept in a field; each valid submit replaces it with a newly built request.
            editRequest = provider.getRequest(params);
            editRequest.execute();
        }
    }
}
