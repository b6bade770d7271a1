/*
 * Runs the message area of a live chat room, built on the NIM chat room SDK. onAttach stores the
 * context; onCreate then fetches the audio and sensor services, and onResume/onPause register and
 * unregister the proximity sensor that switches audio to the earpiece. enterRoom must be called
 * after onCreateView, because it needs rootView and connectActivity. It starts observing incoming
 * room messages and builds the input panel and the message handler, whose input state and action
 * list depend on ConnectActivity's static membership and gag data. sendMessage tags outgoing
 * messages with the sender's member type. onDestroy stops observing and clears the caches and
 * shared handler.
 */
package com.evrovik.doctor.activity.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.activity.ConnectActivity;
import com.evrovik.doctor.activity.fragment.chat.cache.ChatRoomCache;
import com.evrovik.doctor.activity.fragment.chat.cache.ChatRoomMemberCache;
import com.evrovik.doctor.activity.fragment.chat.module.ChatInputPanel;
import com.evrovik.doctor.activity.fragment.chat.module.actions.ChatMessageHandler;
import com.evrovik.doctor.activity.fragment.chat.session.audio.SessionAudioManager;
import com.evrovik.doctor.activity.fragment.chat.session.action.SelectPhotoAction;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.VideoAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMessageFragment extends TFragment implements SensorEventListener, ModuleProxy {
    private View rootView;
    public ConnectActivity connectActivity;
    private Context appContext;
    protected ChatInputPanel inputPanel;
    /**
     * Static, so it is shared by every instance: initSession creates it only while it is null and
     * otherwise reloads it, and onDestroy sets it back to null.
     */
    public static ChatMessageHandler messageActions;
    private Container container;
    public String roomId;
    public static List<ChatRoomMember> roomMembers;
    AudioManager audioManager = null;
    SensorManager sensorManager = null;
    Sensor proximitySensor = null;
    float sensorValue;

    /**
     * A single observer instance is passed both to register and to unregister, so that
     * unregistering matches the earlier registration.
     */
    Observer<List<ChatRoomMessage>> messageObserver = new ChatRoomMessageObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext is set in onAttach, which runs before onCreate, so these service lookups have
        // a context.
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.appContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_room_message_fragment, container, false);
        connectActivity = (ConnectActivity) getActivity();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause stops proximity events, and the earpiece switching, while the
        // fragment is not visible.
        sensorManager.unregisterListener(this);

        if (messageActions != null) {
            messageActions.onPause();
        }

        if (inputPanel != null) {
            inputPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

        if (inputPanel != null) {
            inputPanel.onResume();
        }
    }

    // 操作框能否消失
    public boolean handleBackPressed() {
        boolean resetChat = false;
        // The || short-circuits: if collapsing the message actions consumes the back press, the
        // input panel is not asked. The method returns true when either one handled it.
        if ((messageActions != null && messageActions.collapse(true))
                || (inputPanel != null && inputPanel.onBackPressed())) {
            resetChat = true;
        }
        return resetChat;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer that enterRoom registered.
        observeRoomMessages(false);
        ChatRoomCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        // Clearing the static handler makes the next fragment build a new one in initSession
        // instead of reloading this one.
        messageActions = null;
    }

    /**
     * 输入框收起更多
     */
    public void collapseActions() {
        if (messageActions != null) {
            messageActions.collapse(false);
        }
    }

    public void enterRoom(String roomId) {
        // The room id has to be set before observing and before initSession, because the Container
        // is built from it.
        this.roomId = roomId;
        observeRoomMessages(true);
        initSession();

        // Allowed members get the voice banner, shown as banned or normal depending on allGag;
        // everyone else has the banner hidden.
        if (ConnectActivity.isMemberAllowed(ConnectActivity.members, AccountHelper.getAccount())) {
            if (connectActivity.allGag) {
                ConnectActivity.setBannerState(ConnectActivity.STATE_VOICE_BANNED);
            } else {
                ConnectActivity.setBannerState(ConnectActivity.STATE_VOICE_NORMAL);
            }
        } else {
            ConnectActivity.setBannerState(ConnectActivity.STATE_HIDDEN);
        }

        connectActivity.getBannerView().setOnClickListener(new ConnectButtonListener(this));
    }

    private void initSession() {
        Activity activity = getActivity();
        // 初始化聊天信息
        container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);

        // The input panel is created once per fragment instance; the Container is new on every
        // initSession call.
        if (inputPanel == null) {
            inputPanel = new ChatInputPanel(container, rootView);
        }

        // buildActions runs only when the handler is created, so a reload keeps the action list
        // chosen the first time.
        if (messageActions == null) {
            messageActions = new ChatMessageHandler(container, rootView, buildActions(), true);

            // Input state is set only for users who are not allowed members. Example: allGag false
            // and the account gagged sets NORMAL, then DISABLED, so DISABLED wins.
            if (!ConnectActivity.isMemberAllowed(ConnectActivity.members, AccountHelper.getAccount())) { // 是否是房间内成员
                if (connectActivity.allGag) {
                    messageActions.setInputState(ChatMessageHandler.INPUT_DISABLED);
                } else {
                    messageActions.setInputState(ChatMessageHandler.INPUT_NORMAL);
                    if (ConnectActivity.isMemberGagged(AccountHelper.getAccount())) { // 是否被禁言
                        messageActions.setInputState(ChatMessageHandler.INPUT_DISABLED);
                    }
                }
            }
        } else {
            // Reload points the existing shared handler at the new Container instead of rebuilding
            // it.
            messageActions.reload(container, null);

            if (!ConnectActivity.isMemberAllowed(ConnectActivity.members, AccountHelper.getAccount())) { // 是否是房间内成员
                if (connectActivity.allGag) {
                    messageActions.setInputState(ChatMessageHandler.INPUT_DISABLED);
                } else {
                    messageActions.setInputState(ChatMessageHandler.INPUT_NORMAL);
                    if (ConnectActivity.isMemberGagged(AccountHelper.getAccount())) { // 是否被禁言
                        messageActions.setInputState(ChatMessageHandler.INPUT_DISABLED);
                    }
                }
            }
        }
    }

    private void observeRoomMessages(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver,
            register);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageActions != null) {
            messageActions.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards results the same way as onActivityResult, for callers that deliver them to the
     * fragment directly.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (messageActions != null) {
            messageActions.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ModuleProxy
    @Override
    public boolean sendMessage(IMMessage message) {
        // Example: if the cache has the sender as a member with a type, that type's value is
        // stored under "type" as the remote extension; if not, the message is sent without an
        // extension.
        Map<String, Object> content = new HashMap<>();

        // 设置身份标识
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getMember(roomId, AccountHelper.getAccount());
        if (member != null && member.getMemberType() != null) {
            content.put("type", member.getMemberType().getValue());
            message.setRemoteExtension(content);
        }

        // The cast requires a ChatRoomMessage; the result arrives asynchronously in
        // SendMessageCallback.
        NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, false).setCallback(new SendMessageCallback(this));
        if (inputPanel != null) {
            inputPanel.onMessageSent(message);
        }
        // Returns true as soon as the send is dispatched, before its result is known; the input
        // panel is told right after dispatch.
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // Requires enterRoom to have run first, since inputPanel is created in initSession.
        inputPanel.onInputPanelExpand();
    }

    @Override
    public void shouldCollapseInputPanel() {
        messageActions.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are allowed only while the message handler is not busy; requires the handler
        // to exist.
        return !messageActions.isBusy();
    }

    protected List<BaseAction> buildActions() {
        // Image and photo selection are always offered; video is added only for allowed members.
        List<BaseAction> actions = new ArrayList<BaseAction>();
        actions.add(new ImageAction());
        actions.add(new SelectPhotoAction());

        if (ConnectActivity.isMemberAllowed(ConnectActivity.members, AccountHelper.getAccount())) {
            actions.add(new VideoAction());
        }

        return actions;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Android reports proximity as a distance in values[0]. A reading equal to the sensor's
        // maximum range means nothing is near, so the earpiece is turned off. Any smaller reading,
        // for example 0.0 when the phone is held to the face, turns it on.
        sensorValue = event.values[0];
        if (sensorValue == proximitySensor.getMaximumRange()) {
            SessionAudioManager.getInstance(appContext).setEarPhoneModeEnable(false);
        } else {
            SessionAudioManager.getInstance(appContext).setEarPhoneModeEnable(true);
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes need no handling here.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
