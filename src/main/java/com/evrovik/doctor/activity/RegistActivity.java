/*
 * Runs the registration screen: a RegistFragment holds the phone and identify-code inputs, and the
 * register button either sends both for server verification or, when no code was typed, opens
 * RegistManualActivity with the phone. Verification results are handled as IdentifyCodeVerfiyModel
 * events received through EventBus; a zero code resets the fragment's send timer and moves on to
 * RegistFinishActivity. An agreement box must stay ticked for registration to proceed. EventBus
 * registration in init is paired with unregistering, and with cancelling any pending request, in
 * onDestroy.
 */
package com.evrovik.doctor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RegistFragment;
import com.evrovik.doctor.mode.IdentifyCodeVerfiyModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.IdentifyCodeVerifyRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RegistActivity extends BaseActivity {
    private HeaderView headerView;
    private Button regist_btn;

    private ImageView iv_access_register;
    private FrameLayout access_register_fl;
    private TextView service_agreement_tv;
    /**
     * Starts true, so registration is allowed until the user unticks the box; each tap on
     * access_register_fl flips this flag and the check image together.
     */
    private boolean isChecked = true;

    private FragmentManager fm;
    private RegistFragment registFragment;
    private Request verfiyCodeRequest;

    @Override
    protected int getActivityView() {
        return R.layout.activity_regist;
    }

    @Override
    protected void init() {
        // Clears MainActivity's shared activity list and puts this screen in it first;
        // RegistFinishActivity later appends itself to the same list.
        MainActivity.activityList.clear();
        MainActivity.activityList.add(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        regist_btn = (Button) findViewById(R.id.regist_btn);

        iv_access_register = (ImageView) findViewById(R.id.iv_access_register);
        service_agreement_tv = (TextView) findViewById(R.id.service_agreement_tv);
        access_register_fl = (FrameLayout) findViewById(R.id.access_register_fl);

        registFragment = new RegistFragment();
        fm = getSupportFragmentManager();
        // On recreation the existing fragment is reused and registFragment points at it, so
        // getPhone and getIdentifyCode read the fragment on screen rather than an unattached new
        // instance.
        if (fm.findFragmentById(R.id.regist_frg) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.regist_frg, registFragment);
            ft.commit();
        } else {
            registFragment = (RegistFragment) fm.findFragmentById(R.id.regist_frg);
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


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.regist_btn:
                        // With the agreement unticked, only a dialog with the disagree tip and an
                        // OK button appears, and the click ends here.
                        if (!isChecked) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegistActivity.this);
                            builder.setMessage(R.string.str_disagree_tip);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            break;
                        }

                        // An empty phone only shows a toast asking for the number; otherwise a
                        // typed code goes to server verification, and no code opens the manual
                        // screen with the phone as the "phone" extra.
                        String phone = getPhone();
                        if (Util.UString.isEmptyOrNull(phone)) {
                            DialogUtil.showToast(RegistActivity.this, "请输入手机号码");
                        } else {
                            String maskCode = getIdentifyCode();
                            if (!Util.UString.isEmptyOrNull(maskCode) && !Util.UString.isEmptyOrNull(phone)) {
                                verfiyIdentifyCode(phone,maskCode);
                            } else if (Util.UString.isEmptyOrNull(maskCode)) {
                                Intent i = new Intent();
                                i.setClass(RegistActivity.this, RegistManualActivity.class);
                                i.putExtra("phone", phone);
                                startActivity(i);
                            }
                        }
                        break;
                    case R.id.access_register_fl:
                        if (isChecked) {
                            iv_access_register.setVisibility(View.INVISIBLE);
                            isChecked = false;
                        } else {
                            iv_access_register.setVisibility(View.VISIBLE);
                            isChecked = true;
                        }
                        break;
                    case R.id.service_agreement_tv:
                        Intent intent = new Intent(RegistActivity.this, AgreeServiceActivity.class);
                        startActivity(intent);
                        break;

                }
            }
        };

        regist_btn.setOnClickListener(onClickListener);
        access_register_fl.setOnClickListener(onClickListener);
        service_agreement_tv.setOnClickListener(onClickListener);
    }

    /**
     * These getters delegate to registFragment, so they return the fragment's input at the moment
     * of the call.
     */
    public String getIdentifyCode() {
        return registFragment.getIdentifyCode();
    }

    public String getPhone() {
        return registFragment.getPhone();
    }

    public String getSMSIdentifyCode(){
        return registFragment.getSMSIdentifyCode();
    }

    /**
     * Sends the keys "phone" and "identifyCode" and keeps the request so onDestroy can cancel it;
     * a second tap replaces the stored reference.
     */
    private void verfiyIdentifyCode(String phone,String maskCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        params.put("identifyCode",maskCode);
        RequestProvider provider = new IdentifyCodeVerifyRequestProvider(this);
        verfiyCodeRequest = provider.getRequest(params);
        verfiyCodeRequest.execute();
    }

    /**
     * EventBus calls this on the main thread for each IdentifyCodeVerfiyModel: isSuccess false
     * shows a request-failed toast, and when true, code 0 counts as verified while any other code
     * shows the model's msg.
     */
    public void onEventMainThread(IdentifyCodeVerfiyModel model){
        if (model.isSuccess) {
            if (model.code == 0) {
                registFragment.resetSendIdentifyCodeTimer();
                Intent i = new Intent();
                i.setClass(this, RegistFinishActivity.class);
                // The finish screen gets the phone, read again from the fragment, under the
                // "loginName" key.
                i.putExtra("loginName",getPhone());
                startActivity(i);
            } else {
                DialogUtil.showToast(this, model.msg);
            }
        } else {
            DialogUtil.showToast(this, "请求失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops events reaching a destroyed activity; the null check covers a screen
        // closed before any verification was sent.
        EventBus.getDefault().unregister(this);
        if(verfiyCodeRequest != null){
            verfiyCodeRequest.cancel();
        }

    }
}
