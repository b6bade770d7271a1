package com.evrovik.doctor.activity.fragment.chat.module.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The input bar of a chat session: a text box with a send button, and a "more" button opening the
 * row of actions (pictures, ...). Text and action results are sent through the container's proxy.
 */
public class ChatMessageHandler {

    /** The user may write. */
    public static final int INPUT_NORMAL = 101;
    /** The user may not write (gagged, or the consult is over). */
    public static final int INPUT_DISABLED = 102;

    private Container container;
    private final List<BaseAction> actions;
    private final EditText messageEdit;
    private final Button sendButton;
    private final View moreButton;
    private final LinearLayout actionsLayout;

    /**
     * @param showActions whether the "more" button that opens the actions is shown
     */
    public ChatMessageHandler(Container container, View rootView, List<BaseAction> actions, boolean showActions) {
        this.container = container;
        this.actions = actions;
        messageEdit = (EditText) rootView.findViewById(R.id.editTextMessage);
        sendButton = (Button) rootView.findViewById(R.id.buttonSendMessage);
        moreButton = rootView.findViewById(R.id.buttonMoreFunction);
        actionsLayout = (LinearLayout) rootView.findViewById(R.id.actionsLayout);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        moreButton.setVisibility(showActions && !actions.isEmpty() ? View.VISIBLE : View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!collapse(true)) {
                    actionsLayout.setVisibility(View.VISIBLE);
                    ChatMessageHandler.this.container.proxy.onInputPanelExpand();
                }
            }
        });
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            ImageView button = new ImageView(rootView.getContext());
            button.setImageResource(action.getIconResId());
            if (action.getTitleId() != 0) {
                button.setContentDescription(rootView.getContext().getString(action.getTitleId()));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapse(true);
                    action.onClick();
                }
            });
            actionsLayout.addView(button);
        }
    }

    private void sendText() {
        String text = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            messageEdit.setText("");
        }
    }

    /**
     * INPUT_DISABLED locks the text box, send and "more" buttons and closes the actions; any other
     * state unlocks them.
     */
    public void setInputState(int state) {
        boolean enabled = state != INPUT_DISABLED;
        messageEdit.setEnabled(enabled);
        messageEdit.setHint(enabled ? null : messageEdit.getContext().getString(R.string.im_input_disabled));
        sendButton.setEnabled(enabled);
        moreButton.setEnabled(enabled);
        if (!enabled) {
            collapse(true);
        }
    }

    /**
     * Closes the actions row. Returns whether it was open. There is no animation, so
     * <code>immediately</code> changes nothing.
     */
    public boolean collapse(boolean immediately) {
        if (actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Busy while recording audio; this input bar records none.
     */
    public boolean isBusy() {
        return false;
    }

    /**
     * Hands the result to the action that asked for it (its index is in the request code's high byte).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        InputMethodManager imm = (InputMethodManager) messageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
    }

    /**
     * Moves the input bar to another session: the actions work there, the text is cleared and input
     * is open again.
     */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        messageEdit.setText("");
        setInputState(INPUT_NORMAL);
    }
}
