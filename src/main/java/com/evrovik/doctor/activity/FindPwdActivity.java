/*
 * Runs the first step of password recovery. A FindPwdFragment in find_pwd_frg holds the phone,
 * code and password inputs, and this activity reads them through its getters when a button is
 * pressed. Submitting validates the four fields in checkParams and, only when all of them pass,
 * builds a reset request through FindPwdResetRequestProvider and executes it. The request is kept
 * in a field so onDestroy can cancel it. The "no code received" link instead opens
 * RegistManualActivity with the typed phone and the find-password title.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.FindPwdFragment;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.FindPwdResetRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

import java.util.HashMap;

public class FindPwdActivity extends BaseActivity {
    private HeaderView headerView;// 自定义控件
    private Button submit_btn;// 提交按钮
    private FragmentManager fm;
    private FindPwdFragment findPwdFragment;
    private Request resetRequest;
    private TextView notrreceive_identifycode_tv;// 收不到验证码请按这

    @Override
    protected int getActivityView() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        notrreceive_identifycode_tv = (TextView) findViewById(R.id.notrreceive_identifycode_tv);

        findPwdFragment = new FindPwdFragment();
        fm = getSupportFragmentManager();
        // If a fragment already sits in the container, as after the activity is recreated, the new
        // instance is dropped and the existing one is used, so the getters read the fields on
        // screen.
        if (fm.findFragmentById(R.id.find_pwd_frg) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.find_pwd_frg, findPwdFragment);
            ft.commit();
        } else {
            findPwdFragment = (FindPwdFragment) fm.findFragmentById(R.id.find_pwd_frg);
        }
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

        });

        // One listener serves both clickable views and branches on the view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                getIdentifyCode();
                String phone = getPhone();
                if (id == R.id.submit_btn) {// 提交按钮
                    resetPwd();
                } else if (id == R.id.notrreceive_identifycode_tv) {// 收不到验证码请按这
                    Intent i=new Intent();
                    i.setClass(FindPwdActivity.this, RegistManualActivity.class);
                    // Passes on whatever phone was typed, so the next page can be pre-filled even
                    // when this value is empty.
                    i.putExtra("phone",phone);
                    i.putExtra("title",getResources().getString(R.string.str_find_pwd_title));
                    startActivity(i);
                }
            }
        };
        submit_btn.setOnClickListener(onClickListener);
        notrreceive_identifycode_tv.setOnClickListener(onClickListener);
    }

    public String getIdentifyCode() {
        return findPwdFragment.getIdentifyCode();
    }

    public String getPhone() {
        return findPwdFragment.getPhone();
    }

    public String getPassword() {
        return findPwdFragment.getPassword();
    }

    public String getConfirmPasswrod() {
        return findPwdFragment.getConfirmPassword();
    }

    /**
     * Checks in a fixed order and toasts only the first failure: phone, password, confirmation,
     * code, then whether the two passwords match. For example, an empty phone together with an
     * empty code shows only the phone message, and a full form with "abc" and "abd" fails only on
     * the mismatch.
     */
    private boolean checkParams(String phone, String pwd, String confirmPwd, String maskCode) {
        boolean valid = false;
        if (Util.UString.isEmptyOrNull(phone)) {
            DialogUtil.showToast(this, "手机号码不能为空");
        } else if (Util.UString.isEmptyOrNull(pwd)) {
            DialogUtil.showToast(this, R.string.str_regist_pwd_null);
        } else if (Util.UString.isEmptyOrNull(confirmPwd)) {
            DialogUtil.showToast(this, R.string.str_regist_confirmpwd_null);
        } else if (Util.UString.isEmptyOrNull(maskCode)) {
            DialogUtil.showToast(this, "验证码不能为空");
        } else if (!pwd.equals(confirmPwd)) {
            DialogUtil.showToast(this, R.string.str_regist_confirmpwd_error);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onDestroy() {
        // Null when nothing was submitted; otherwise the last request is cancelled before
        // teardown.
        if (resetRequest != null) {
            resetRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * 重置登录密码
     */
    private void resetPwd() {
        String phone = getPhone();
        String pwd = getPassword();
        String confirmPwd = getConfirmPasswrod();
        String maskCode = getIdentifyCode();
        if (checkParams(phone, pwd, confirmPwd, maskCode)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The request sends loginName, password and maskCode; the confirmation value is used
            // only in the local check.
            params.put("loginName", phone);
            params.put("password", pwd);
            params.put("maskCode", maskCode);
            FindPwdResetRequestProvider provider = new FindPwdResetRequestProvider(this);
            // Each submit overwrites this field, so only the latest request is cancelled in
            // onDestroy.
            resetRequest = provider.getRequest(params);
            resetRequest.execute();
        }
    }
}
