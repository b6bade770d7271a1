/*
 * Hosts a one-to-one NIM chat with a single patient account and shows how much free follow-up that
 * patient has left. initData registers for EventBus, reads the account, creates the chat fragment
 * and fetches the cached user info. initViews then starts the session-data load and sets the
 * title, and initListeners attaches the fragment, so it needs the fragment manager and fragment
 * from initData. Results come back as EventBus events on the main thread. A patient-details event
 * sets the allowance text, the countdown and the tip dialog, and a save event reloads the session.
 * Teaching-material and custom-message events turn into P2P messages sent through the fragment.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.chat.ChatFragment2;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.PatientDetailLoader;
import com.evrovik.doctor.request.SessionDataLoader;
import com.evrovik.doctor.util.ConsultCountdownTimer;
import com.evrovik.doctor.mode.DefineSelfMsgModel;
import com.evrovik.doctor.mode.FreeFlupSavePatientModel;
import com.evrovik.doctor.mode.PatientDeailsModel;
import com.evrovik.doctor.mode.TeachingMeterialModel;
import com.evrovik.doctor.view.FreeFlupConditionDialog;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.calendar.CalendarUtils;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

/**
 * currentPatient is static, so the last patient handled by any instance stays readable after this
 * screen closes. surplusSeconds keeps the last parsed time allowance.
 */
public class P2PSendAdviceActivity extends BaseActivity {
    public static final String PATIENT_KEY = "patient";
    private HeaderView headerView;
    private FragmentManager fragmentManager;
    private NimUserInfo userInfo;
    private ChatFragment2 chatFragment;
    NewPatient pendingPatient;
    String account;
    private NewPatient patient;
    private TextView surplusTimesText;
    private TextView goSetText;
    private PatientDetailLoader patientDetailLoader;
    private FreeFlupConditionDialog tipDialog;
    private SessionDataLoader sessionLoader;
    public static NewPatient currentPatient;
    private ConsultCountdownTimer countDownHelper;
    long surplusSeconds;

    /**
     * The account and customization travel as intent extras. FLAG_ACTIVITY_SINGLE_TOP makes
     * Android reuse an instance already on top of the task instead of stacking a second chat
     * screen.
     */
    public static void start(Context context, String account, SessionCustomization customization) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.setClass(context, P2PSendAdviceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_p2p_send_advice;
    }

    @Override
    protected void initData() {
        // Registration comes first so that no loader result posted during setup is missed.
        EventBus.getDefault().register(this);
        super.initData();
        account = getIntent().getStringExtra("account");
        fragmentManager = getSupportFragmentManager();
        chatFragment = new ChatFragment2();
        // User info is looked up only for a non-empty account. The returned value can still be
        // null, and initViews checks for that before building the title.
        if (!CalendarUtils.isEmpty(account)) {
            userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            // Every result is forwarded to the chat fragment, because it is this activity that
            // receives results for activities started from the fragment.
            chatFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        surplusTimesText = (TextView) findViewById(R.id.tv_surplustimes);
        goSetText = (TextView) findViewById(R.id.tv_goSet);
        // This starts the session load that later produces the patient-details event.
        loadSessionData();
        if (userInfo != null) {
            // The title is the patient's display name followed by the follow-up label.
            headerView.setTitle(userInfo.getName() + " 随访");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        headerView.setOnHeaderClickListener(new SendAdviceHeaderListener(this));
        headerView.setRightButtonVisiable(true);
        headerView.setRightNextButtonVisiable(true);
        headerView.setRightNextButtonEnable(true);
        headerView.setRightButtonDrawable(R.drawable.nim_ic_message_actionbar_team);
        headerView.setRightNextButtonDrawable(R.drawable.nim_ic_messge_history, 0);
        // The fragment gets the account and the P2P session type as arguments before it is added
        // to rl_container, and it reads them when it is created.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putSerializable("account", account);
        args.putSerializable("type", SessionTypeEnum.P2P);
        chatFragment.setArguments(args);
        transaction.add(R.id.rl_container, chatFragment);
        transaction.commit();
        goSetText.setOnClickListener(new SendAdviceLinkClickListener(this));
    }

    /**
     * This passes pendingPatient as it stands to the loader, so the field must be set before the
     * call.
     */
    final void loadPatient() {
        patientDetailLoader = new PatientDetailLoader(this, pendingPatient);
        patientDetailLoader.execute();
    }

    public void onEventMainThread(PatientDeailsModel model) {
        // Only successful results tagged "P2P" are handled, so results meant for other session
        // types are ignored.
        if (model.isSuccess && CalendarUtils.isEqual("P2P", model.type)) {
            // Any running countdown is stopped first. Otherwise a reload would leave two timers
            // writing into the same text view.
            if (countDownHelper != null) {
                countDownHelper.cancel();
            }
            currentPatient = model.patient;
            goSetText.setVisibility(View.GONE);
            // When both the free value and the open flag are empty, follow-up was never
            // configured: the screen shows the not-yet-set notice and the tip dialog.
            if (TextUtils.isEmpty(currentPatient.getFreevalue()) && TextUtils.isEmpty(currentPatient.getIsopen())) {
                surplusTimesText.setText("您还未给该患者设置过免费随访");
                setTipDialogVisible(true);
            } else {
                // An open flag of "0" means free follow-up is closed. An empty free value, or "无",
                // shows the not-yet-set notice, and any other value shows the ended notice. The
                // tip dialog is shown either way.
                if (CalendarUtils.isEqual(currentPatient.getIsopen(), "0")) {
                    if (TextUtils.isEmpty(currentPatient.getFreevalue()) || "无".equals(currentPatient.getFreevalue())) {
                        surplusTimesText.setText("您还未给该患者设置过免费随访");
                    } else {
                        surplusTimesText.setText("患者免费随访已结束，已不能给您发消息。仍需随访，请为该患者再次打开免费随访。");
                    }
                    setTipDialogVisible(true);
                    return;
                }
                // Free status "0" is a time allowance. surplussecond must be a decimal string,
                // because Long.parseLong throws on anything else. Zero means ended, -1 means
                // unlimited, and any other value, for example 3600, starts a countdown with a step
                // of 1000.
                if (CalendarUtils.isEqual("0", currentPatient.getFreestatus())) {
                    surplusSeconds = Long.parseLong(currentPatient.getSurplussecond());
                    if (surplusSeconds == 0) {
                        setTipDialogVisible(true);
                        surplusTimesText.setText("患者免费随访已结束，已不能给您发消息。");
                        return;
                    }
                    if (surplusSeconds == -1) {
                        surplusTimesText.setText("患者回复或咨询还剩：不限制");
                        setTipDialogVisible(false);
                    } else {
                        startCountDown(surplusSeconds, 1000, surplusTimesText);
                        setTipDialogVisible(false);
                    }
                } else if (CalendarUtils.isEqual("1", currentPatient.getFreestatus())) {
                    int times = currentPatient.getSurplusnumber();
                    if (times > 0) {
                        surplusTimesText.setText("患者回复或咨询还剩:" + times + "条消息");
                        setTipDialogVisible(false);
                    } else {
                        if (times == -1) {
                            surplusTimesText.setText("患者回复或咨询还剩：不限制");
                            setTipDialogVisible(false);
                        } else {
                            setTipDialogVisible(true);
                            surplusTimesText.setText("患者免费随访已结束，已不能给您发消息。");
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog is created once, on first need, and then reused. It is shown only if hidden and
     * dismissed only if it exists and is showing, so repeated calls are harmless.
     */
    private void setTipDialogVisible(boolean visible) {
        if (visible) {
            if (tipDialog == null) {
                tipDialog = new FreeFlupConditionDialog(this, null, null, new SendAdviceTipDismissListener(this), true);
            }
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        } else {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
    }

    public void onEventMainThread(FreeFlupSavePatientModel model) {
        if (model.isSuccess) {
            // A successful save reloads the session, and the patient-details event then refreshes
            // the allowance display.
            loadSessionData();
        }
    }

    public void onEventMainThread(TeachingMeterialModel model) {
        // The text goes out first and then one image message for each file, in list order. files
        // must be non-null, because its size is read without a check.
        if (!CalendarUtils.isEmpty(model.getMsg())) {
            String content = model.getMsg();
            IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
            chatFragment.sendMessage(message);
        }
        if (model.files.size() > 0) {
            for (int i = 0; i < model.files.size(); i++) {
                IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, model.files.get(i));
                chatFragment.sendMessage(message);
            }
        }
    }

    public void onEventMainThread(DefineSelfMsgModel defineSelfMsgModel) {
        if (defineSelfMsgModel != null) {
            IMMessage message = null;
            // The message is always built as an image message from the model's file. Non-empty
            // content and a non-null map are then attached, the map as the remote extension.
            message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, defineSelfMsgModel.getFilel());
            if (!TextUtils.isEmpty(defineSelfMsgModel.getContent())) {
                message.setContent(defineSelfMsgModel.getContent());
            }
            if (defineSelfMsgModel.getMap() != null) {
                message.setRemoteExtension(defineSelfMsgModel.getMap());
            }
            chatFragment.sendMessage(message);
        }
    }

    public void loadSessionData() {
        // Each call replaces the stored loader, so only the latest one is cancelled in onDestroy.
        sessionLoader = new SessionDataLoader(this, account, "P2P");
        sessionLoader.execute();
    }

    private void startCountDown(long total, long step, TextView textView) {
        // The tick listener receives the text view, so each tick can rewrite the remaining-time
        // text. The timer is kept so that a later event or onDestroy can cancel it.
        countDownHelper = new ConsultCountdownTimer(total, step);
        countDownHelper.setOnTickListener(new SendAdviceCountDownListener(this, textView));
        countDownHelper.start();
    }

    @Override
    protected void onDestroy() {
        // After unregistering, no further events reach this destroyed screen. The session loader
        // and the countdown are also cancelled.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (sessionLoader != null) {
            sessionLoader.cancel();
        }
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }
}
