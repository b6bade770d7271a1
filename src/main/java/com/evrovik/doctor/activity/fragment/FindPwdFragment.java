/*
 * Collects a phone number for a password reset and requests an SMS code for it. Tapping the send
 * button checks that the phone field is not empty, sends a request tagged "resetPwd", and starts a
 * countdown that keeps the button disabled and relabels it until the timer stops.
 * IdentifyCodeModel events posted on the EventBus are handled on the main thread: on success the
 * code is stored and the message is shown. The host reads the entered phone, code and passwords
 * through the public getters.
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

public class FindPwdFragment extends Fragment {
    private EditText maskCode_et;
    private EditText password_et;
    private EditText password_confirm_et;
    private EditText mobile_et;
    private Button send_maskCode_btn;
    private MCountDownTimer countDownTimer;
    private Context mContext;
    /**
     * Holds the code from the last successful IdentifyCodeModel event and stays null until one
     * arrives.
     */
    private String smsVerifyCode;
    /**
     * Holds the most recent code request so onDestroy can cancel it; each send replaces it.
     */
    private Request identifyCodeRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events reach this fragment even while it has no
        // view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreate and onCreateView, so mContext is set before the timer,
        // toasts and requests use it.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Unregistering, stopping the countdown and cancelling any pending code request keep them
        // from reaching this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        cancelCodeTimer();
        if (identifyCodeRequest != null) {
            identifyCodeRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_find_pwd, container, false);
        maskCode_et = (EditText) view.findViewById(R.id.maskCode_et);
        send_maskCode_btn = (Button) view.findViewById(R.id.send_maskCode_btn);
        mobile_et = (EditText) view.findViewById(R.id.mobile_et);
        password_et = (EditText) view.findViewById(R.id.password_et);
        password_confirm_et = (EditText) view.findViewById(R.id.password_confirm_et);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new timer is built each time the view is created, and its listener writes to the
        // button of the current view.
        countDownTimer = new MCountDownTimer();
        countDownTimer.setOnCountDownListener(new MCountDownTimer.OnCountDownListener() {
            @Override
            public void onTick(long second) {
                String time = mContext.getResources().getString(R.string.str_regist_maskcode_sending_btn);
                // The resource string is used as a format pattern with the remaining seconds as
                // its only argument, so the label counts down on each tick.
                time = String.format(time, second);
                send_maskCode_btn.setText(time);
            }

            @Override
            public void onStop() {
                // When the countdown ends, the button is enabled again and gets its normal label
                // back, which allows another send.
                send_maskCode_btn.setEnabled(true);
                send_maskCode_btn.setText(R.string.str_regist_maskcode_btn);
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();
                switch (resId) {
                    case R.id.send_maskCode_btn: {
                        String phone = getPhone();
                        // An empty phone number stops here with a toast, and the button stays
                        // enabled with no request or timer started.
                        if (Util.UString.isEmptyOrNull(phone)) {
                            DialogUtil.showToast(mContext, "请输入手机号码");
                            return;
                        }
                        // Disabling the button before the request blocks repeat taps until onStop
                        // or resetSendIdentifyCodeTimer enables it again.
                        send_maskCode_btn.setEnabled(false);

                        loadIdentifyCode();
                        // Any running countdown is cancelled first so only one timer drives the
                        // label.
                        cancelCodeTimer();
                        countDownTimer.start();
                        break;
                    }
                }
            }
        };
        send_maskCode_btn.setOnClickListener(clickListener);

    }

    public void cancelCodeTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Lets the host stop the countdown and restore the button at once; the null check covers calls
     * made before onCreateView.
     */
    public void resetSendIdentifyCodeTimer() {
        cancelCodeTimer();
        if (send_maskCode_btn != null) {
            send_maskCode_btn.setEnabled(true);
            send_maskCode_btn.setText(R.string.str_regist_maskcode_btn);
        }
    }

    /**
     * These getters read the view fields directly, so they throw if called before onCreateView has
     * assigned them.
     */
    public String getIdentifyCode() {
        return maskCode_et.getText().toString();
    }

    public String getPhone() {
        return mobile_et.getText().toString();
    }

    public String getPassword() {
        return password_et.getText().toString();
    }

    public String getConfirmPassword() {
        return password_confirm_et.getText().toString();
    }

    private void loadIdentifyCode() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The phone is read again here rather than passed in; the click handler has already
        // checked that it is not empty.
        params.put("regist_phone", getPhone());
        params.put("requestType", "resetPwd");
        IRequestProvider requestProvider = new IdentifyCodeRequestProvider(mContext);
        identifyCodeRequest = requestProvider.getRequest(params);
        identifyCodeRequest.execute();
    }

    public void onEventMainThread(IdentifyCodeModel model) {
        // On failure only a fixed toast appears, and smsVerifyCode keeps whatever value it had.
        if (model.isSuccess) {
            smsVerifyCode = model.identifyCode;
            DialogUtil.showToast(mContext, model.msg);
        } else {
            DialogUtil.showToast(mContext, "请求失败");
        }
    }

}
