/*
 * Builds the chat screen of one IM session from the "account" (session id) and "type"
 * (SessionTypeEnum) arguments. A ChatInputPanel and a ChatMessageHandler share one Container whose
 * ModuleProxy is this fragment. Received messages reach the ChatInputPanel through
 * onMessageIncoming, and sendMessage hands outgoing ones both to the IM service and to the same
 * panel. The receive observer lives from onCreate to onDestroy, longer than the panels, which
 * exist only after onCreateView, so most calls into them check for null first. Host activities
 * forward activity results and input locking through handleActivityResult and disableInput.
 */
package com.evrovik.doctor.activity.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.chat.module.ChatInputPanel;
import com.evrovik.doctor.activity.fragment.chat.module.actions.ChatMessageHandler;
import com.evrovik.doctor.activity.fragment.chat.session.action.SelectPhotoAction;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat of one IM session (team or P2P), taken from the "account" and "type" arguments: the message
 * list above the input bar. Messages are sent through the IM service; received ones of this session
 * are listed as they arrive.
 */
public class ChatFragment extends TFragment implements ModuleProxy {

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    /**
     * Built in onCreateView and null before that; the incoming-message, send and input-expand
     * paths check for this.
     */
    private ChatInputPanel messageListPanel;
    private ChatMessageHandler inputPanel;
    /**
     * Remembers a disableInput call made before the view exists, so onCreateView can apply it to
     * the new input handler.
     */
    private boolean inputDisabled;
    private Team team;

    /**
     * Held in a field so the same instance can be removed in onDestroy.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessageIncoming(messages);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = (String) getArguments().getSerializable("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        // true starts observing received messages; onDestroy passes false with the same observer.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_room_message_fragment, container, false);
        // Both panels get this Container, so their calls to the ModuleProxy methods land in this
        // fragment.
        Container session = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new ChatInputPanel(session, rootView);
        // The list from buildActions (image and photo selection) is passed to ChatMessageHandler;
        // subclasses can override buildActions to change it.
        inputPanel = new ChatMessageHandler(session, rootView, buildActions(), true);
        if (inputDisabled) {
            inputPanel.setInputState(ChatMessageHandler.INPUT_DISABLED);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observation stops even if the view was never built; the panel is destroyed only when it
        // exists.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }

    protected List<BaseAction> buildActions() {
        List<BaseAction> actions = new ArrayList<BaseAction>();
        actions.add(new ImageAction());
        actions.add(new SelectPhotoAction());
        return actions;
    }

    /**
     * Lists the messages of this session that are not listed yet; others are ignored.
     */
    public void onMessageIncoming(List<IMMessage> messages) {
        if (messageListPanel != null) {
            messageListPanel.onIncomingMessage(messages);
        }
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * Locks the input bar for good (the consult is over); messages can still be received.
     */
    public void disableInput() {
        // The flag is set even without a view, so the lock still applies when onCreateView runs
        // later.
        inputDisabled = true;
        if (inputPanel != null) {
            inputPanel.setInputState(ChatMessageHandler.INPUT_DISABLED);
        }
    }

    /**
     * Results forwarded by the host reach the input handler only while it exists; results that
     * arrive earlier are dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ModuleProxy
    @Override
    public boolean sendMessage(IMMessage message) {
        // false tells the IM service this is a new send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Only a code other than 200 shows a toast, and only while the fragment is still
                // attached to an activity.
                if (code != 200 && getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.im_send_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The message goes to the list at once, before the send result is known; the method always
        // returns true.
        if (messageListPanel != null) {
            messageListPanel.onMessageSent(message);
        }
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        if (messageListPanel != null) {
            messageListPanel.onInputPanelExpand();
        }
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are allowed only while the input handler is not busy.
        return !inputPanel.isBusy();
    }
}
