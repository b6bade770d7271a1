/*
 * Second registration step: it collects a nickname, a password and its confirmation, checks them
 * locally, then sends a registration request for the login name passed in through the fragment
 * arguments. onCreate reads that login name and onCreateView binds the input fields. onViewCreated
 * connects the button to regist(), and regist() only builds and runs the request when checkParams
 * accepts the input. The latest request is kept in a field so that onDestroy can cancel it.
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
import com.evrovik.doctor.request.provider.RegistRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;

import java.util.HashMap;

/**
 * 注册第二步
 *
 */
public class RegistFinishFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so it is available for every
     * later toast and request.
     */
    private Context mContext;

    private EditText password_et;
    private EditText password_confirm_et;
    private EditText nickname_et;
    private Button regist_btn;

    /**
     * Login name from the previous step. It is null when the argument bundle lacks the key, and it
     * is sent as the loginName parameter exactly as received.
     */
    private String loginName;

    /**
     * Most recent registration request. It stays null until the first submit that passes
     * validation.
     */
    private Request registRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must return a bundle here, so the fragment has to be created with
        // arguments, or this line throws a NullPointerException.
        loginName = getArguments().getString("loginName");
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {

        // The null check covers a user who never passed validation, so no request was ever
        // created.
        if (registRequest != null) {
            registRequest.cancel();
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_regist_finish, container, false);
        password_et = (EditText) view.findViewById(R.id.password_et);
        password_confirm_et = (EditText) view.findViewById(R.id.password_confirm_et);
        regist_btn = (Button) view.findViewById(R.id.regist_btn);
        nickname_et = (EditText) view.findViewById(R.id.nickname_et);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int id = v.getId();
                if (id == R.id.regist_btn) {
                    regist();
                }
            }
        };
        regist_btn.setOnClickListener(clickListener);
    }


    /**
     * 校验填写的参数是否符合要求
     */
    private boolean checkParams(String pwd, String confirmPwd, String nickname) {

        // Checks run in a fixed order and stop at the first failure, so exactly one toast appears:
        // nickname, then password, then confirmation, then equality. For example, nickname "a",
        // password "x" and confirmation "y" pass all three emptiness checks and fail on equality.
        boolean flag = false;

        if (Util.UString.isEmptyOrNull(nickname)) {
            DialogUtil.showToast(mContext, R.string.str_regist_nickname_null);
        } else if (Util.UString.isEmptyOrNull(pwd)) {// 密码为空
            DialogUtil.showToast(mContext, R.string.str_regist_pwd_null);
        } else if (Util.UString.isEmptyOrNull(confirmPwd)) {
            DialogUtil.showToast(mContext, R.string.str_regist_confirmpwd_null);
        } else if (!pwd.equals(confirmPwd)) {
            DialogUtil.showToast(mContext, R.string.str_regist_confirmpwd_error);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 提交注册申请
     */
    private void regist() {

        // Field values are read raw at click time, without trimming.
        String password = password_et.getText().toString();
        String passwordConfirm = password_confirm_et.getText().toString();
        String nickname = nickname_et.getText().toString();
        if (checkParams(password, passwordConfirm, nickname)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("nickname", nickname);
            params.put("loginName", loginName);
            params.put("password", password);
            // A new request replaces any earlier one in registRequest before execute starts it.
            RequestProvider provider = new RegistRequestProvider(mContext);
            registRequest = provider.getRequest(params);
            registRequest.execute();
        }
    }
}
