/*
 * First registration step: the user enters a phone number, asks for an SMS verification code and
 * types in the code received. Tapping the send button disables it, fires the identify-code request
 * and starts a countdown. The countdown's ticks relabel the button until its onStop enables the
 * button again. The server reply arrives through EventBus as an IdentifyCodeModel delivered on the
 * main thread to onEventMainThread, which stores the received code. Public getters and
 * resetSendIdentifyCodeTimer expose the entered phone, the entered code and the received code to
 * callers outside the fragment.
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
import com.evrovik.doctor.mode.IdentifyCodeModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.IRequestProvider;
import com.evrovik.doctor.request.provider.IdentifyCodeRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.MCountDownTimer;
import com.evrovik.doctor.util.Util;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 第一步:填写手机号码和验证码
 *
 */
public class RegistFragment extends Fragment {

    private Context mContext;

    private EditText maskCode_et;

    private Button send_maskCode_btn;

    private EditText mobile_et;

    /**
     * Created in onViewCreated, so it is null if the view was never built. cancelCodeTimer checks
     * for that case.
     */
    private MCountDownTimer countDownTimer;

    private Request identifyCodeRequest;

    /**
     * Code from the last successful IdentifyCodeModel. It is null until such an event arrives.
     */
    private String smsVerifyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy means IdentifyCodeModel events
        // reach this fragment for its whole lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // cancelCodeTimer tolerates a timer that was never created, so this is safe to call even
        // when no view was ever built.
        cancelCodeTimer();
        if (identifyCodeRequest != null) {
            identifyCodeRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_regist, container, false);
        maskCode_et = (EditText) view.findViewById(R.id.maskCode_et);
        send_maskCode_btn = (Button) view.findViewById(R.id.send_maskCode_btn);
        mobile_et = (EditText) view.findViewById(R.id.mobile_et);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countDownTimer = new MCountDownTimer();
        countDownTimer.setOnCountDownListener(new MCountDownTimer.OnCountDownListener() {

            @Override
            public void onTick(long second) {
                // The label resource is used as a format pattern, with the remaining seconds as
                // its only argument.
                String time = mContext.getResources().getString(R.string.str_regist_maskcode_sending_btn);
                time = String.format(time, second);
                send_maskCode_btn.setText(time);
            }

            @Override
            public void onStop() {
                // Runs when the countdown ends and enables the button again, undoing the disable
                // done at click time.
                send_maskCode_btn.setEnabled(true);
                send_maskCode_btn.setText(R.string.str_regist_maskcode_btn);
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.send_maskCode_btn:// 发送验证码
                        String phone = getPhone();
                        // Only an empty field is rejected; the number's format is not checked
                        // here.
                        if (Util.UString.isEmptyOrNull(phone)) {
                            DialogUtil.showToast(mContext, "请输入手机号码");
                        } else {
                            // Disabling the button first blocks repeated taps. Within this
                            // fragment, only the countdown's onStop or resetSendIdentifyCodeTimer
                            // enable it again.
                            send_maskCode_btn.setEnabled(false);
                            // 发送请求，请求验证码
                            loadIdentifyCode();
                            // Any previous countdown is cancelled before a new one starts.
                            cancelCodeTimer();
                            countDownTimer.start();
                        }
                        break;
                }
            }
        };
        send_maskCode_btn.setOnClickListener(clickListener);
    }

    /**
     * 取消定时器
     */
    public void cancelCodeTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 取消定时器并恢复发送验证码按钮
     */
    public void resetSendIdentifyCodeTimer() {
        // Unlike the countdown's onStop, this can be called from outside before the view exists,
        // hence the null check on the button.
        cancelCodeTimer();
        if (send_maskCode_btn != null) {
            send_maskCode_btn.setEnabled(true);
            send_maskCode_btn.setText(R.string.str_regist_maskcode_btn);
        }
    }

    /**
     * 获取验证码
     */
    public String getIdentifyCode() {
        return maskCode_et.getText().toString();
    }

    /**
     * 获取手机号
     */
    public String getPhone() {
        return mobile_et.getText().toString();
    }

    /**
     * 获取收到的短信验证码
     */
    public String getSMSIdentifyCode() {
        return smsVerifyCode;
    }

    /**
     * 加载验证码
     */
    private void loadIdentifyCode() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The phone is read from the field again rather than passed in. The request is stored so
        // that onDestroy can cancel it.
        params.put("regist_phone", getPhone());
        IRequestProvider requestProvider = new IdentifyCodeRequestProvider(mContext);
        identifyCodeRequest = requestProvider.getRequest(params);
        identifyCodeRequest.execute();
    }

    public void onEventMainThread(IdentifyCodeModel model) {
        // On success, the reply's code replaces any earlier one and the server message is shown.
        // On failure, the previously stored code is kept and the button is not touched here; the
        // countdown still controls it.
        if (model.isSuccess) {
            // 更新提示
            smsVerifyCode = model.identifyCode;
            DialogUtil.showToast(mContext, model.msg);
        } else {
            DialogUtil.showToast(mContext, "请求失败");
        }
    }
}
