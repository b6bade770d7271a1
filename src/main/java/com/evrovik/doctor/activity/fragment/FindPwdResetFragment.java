/*
 * Lets a user enter and confirm a new password for the account named by the "loginName" argument,
 * then submits it. Tapping submit runs checkParams on both fields, and only when they pass is
 * loginName sent with the password through a FindPwdResetRequestProvider request, which onDestroy
 * cancels if it is still pending.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.FindPwdResetRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;

import java.util.HashMap;

public class FindPwdResetFragment extends Fragment {
    private Button submit_btn;
    private EditText password_et;
    private EditText password_confirm_et;
    private Context mContext;
    /**
     * Holds the last submitted reset request; it stays null until the first valid submit.
     */
    private Request resetRequest;
    private String loginName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments that carry "loginName"; if no arguments were set, getArguments() returns
        // null and this line throws.
        loginName = getArguments().getString("loginName");
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Cancels a reset request that is still pending when the fragment is destroyed.
        if (resetRequest != null) {
            resetRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_find_pwd_reset, container, false);
        password_et = (EditText) view.findViewById(R.id.password_et);
        password_confirm_et = (EditText) view.findViewById(R.id.password_confirm_et);
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();
                switch (resId) {
                    case R.id.submit_btn: {
                        resetPwd();
                        break;
                    }
                }
            }
        };
        submit_btn.setOnClickListener(onClickListener);
    }

    /**
     * The checks run in order and stop at the first failure with a single toast: empty password,
     * then empty confirmation, then mismatch. For example, "abc" and "abd" pass both emptiness
     * checks, fail the equals test and return false.
     */
    private boolean checkParams(String password, String password_confirm) {
        boolean flag = false;
        if (Util.UString.isEmptyOrNull(password)) {
            DialogUtil.showToast(mContext, R.string.str_regist_pwd_null);
        } else if (Util.UString.isEmptyOrNull(password_confirm)) {
            DialogUtil.showToast(mContext, R.string.str_regist_confirmpwd_null);
        } else if (!password.equals(password_confirm)) {
            DialogUtil.showToast(mContext, R.string.str_regist_confirmpwd_error);
        } else {
            flag = true;
        }
        return flag;
    }

    private void resetPwd() {
        String password = password_et.getText().toString();
        String password_confirm = password_confirm_et.getText().toString();
        // Invalid input returns without sending anything. Each valid submit replaces resetRequest,
        // so onDestroy can cancel only the latest one.
        if (checkParams(password, password_confirm)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("loginName", loginName);
            params.put("password", password);
            FindPwdResetRequestProvider provider = new FindPwdResetRequestProvider(mContext);
            resetRequest = provider.getRequest(params);
            resetRequest.execute();
        }
    }
}
