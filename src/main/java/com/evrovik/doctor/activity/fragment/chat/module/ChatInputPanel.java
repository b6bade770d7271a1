/*
 * Keeps one list, messages, that the history load, sent messages and received messages all write
 * into and that the adapter draws directly, so each change is followed by notifyDataSetChanged.
 * The constructor and each onResume ask the message service for history. Its answer replaces the
 * list, then re-adds through onIncomingMessage the messages listed in the meantime. onMessageSent
 * and onIncomingMessage drop messages of other sessions and any whose uuid is already listed.
 * After onDestroy, a late history answer is ignored.
 */
package com.evrovik.doctor.activity.fragment.chat.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of one chat session: the session's history from the IM service (P2P and team
 * sessions; a chat room starts empty), then the messages sent and received while it is shown, each
 * once, oldest first. Sent messages are right-aligned.
 */
public class ChatInputPanel {

    /**
     * At most this many messages are asked for on each history load.
     */
    private static final int HISTORY_LIMIT = 100;

    private final Container container;
    private final ListView listView;
    private final List<IMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter;
    /**
     * Set by onDestroy and read only in the history callback, which may arrive after the screen is
     * gone.
     */
    private boolean destroyed;

    public ChatInputPanel(Container container, View rootView) {
        // Assigned before the adapter is built, since MessageAdapter's constructor reads
        // container.activity.
        this.container = container;
        listView = (ListView) rootView.findViewById(R.id.messageListView);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        loadHistory();
    }

    public void onResume() {
        loadHistory();
    }

    public void onPause() {
        // Nothing plays or records in the list, so there is nothing to stop.
    }

    public void onDestroy() {
        destroyed = true;
    }

    /**
     * The list has nothing that Back closes.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onInputPanelExpand() {
        scrollToBottom();
    }

    public void onMessageSent(IMMessage message) {
        List<IMMessage> sent = new ArrayList<>();
        sent.add(message);
        // Takes the same path as received messages, so a message whose uuid is already listed is
        // not added a second time.
        onIncomingMessage(sent);
    }

    /**
     * Adds the messages of this session that are not listed yet.
     */
    public void onIncomingMessage(List<IMMessage> incoming) {
        boolean added = false;
        for (IMMessage message : incoming) {
            if (isOfSession(message) && !isListed(message)) {
                messages.add(message);
                added = true;
            }
        }
        // The list is redrawn and scrolled only when something was added; a batch whose messages
        // are all of other sessions or already listed changes nothing.
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    private void loadHistory() {
        // Chat rooms get no history query, so their list starts with only what arrives while it is
        // shown.
        if (container.sessionType == SessionTypeEnum.ChatRoom) {
            return;
        }
        NIMClient.getService(MsgService.class).queryMessageList(container.account, container.sessionType, 0, HISTORY_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> history, Throwable exception) {
                        if (destroyed || code != 200) {
                            return;
                        }
                        // Messages listed before the answer came and not in the history stay last.
                        List<IMMessage> later = new ArrayList<>(messages);
                        // Example: messages holds A and a new message X when history A,B arrives:
                        // the list becomes A,B, then X is re-added at the end while A is skipped
                        // as a duplicate.
                        messages.clear();
                        messages.addAll(history);
                        onIncomingMessage(later);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    private boolean isOfSession(IMMessage message) {
        // A null account matches no message.
        return message.getSessionType() == container.sessionType && container.account != null
                && container.account.equals(message.getSessionId());
    }

    private boolean isListed(IMMessage message) {
        for (IMMessage listed : messages) {
            // Identity is by uuid only, found by a linear scan over the whole list for each
            // message checked.
            if (listed.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void scrollToBottom() {
        if (!messages.isEmpty()) {
            // Selecting the last index scrolls it into view; an empty list is skipped, since its
            // last index would be -1.
            listView.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends ArrayAdapter<IMMessage> {

        MessageAdapter() {
            // ArrayAdapter keeps this list itself, not a copy, so it always shows the current
            // messages.
            super(container.activity, android.R.layout.simple_list_item_1, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            IMMessage message = getItem(position);
            // Image messages show the image label, followed by their content when that is not
            // null; other messages show their content.
            String text = message.getMsgType() == MsgTypeEnum.image
                    ? getContext().getString(R.string.im_image_message) : message.getContent();
            if (message.getMsgType() == MsgTypeEnum.image && message.getContent() != null) {
                text = text + " " + message.getContent();
            }
            boolean sent = message.getDirect() == MsgDirectionEnum.Out;
            // Example: a received text "hi" from account a1 shows as "a1: hi" on the left; the
            // same text sent shows as "hi" on the right.
            view.setText(sent || message.getFromAccount() == null ? text : message.getFromAccount() + ": " + text);
            view.setGravity(sent ? Gravity.END : Gravity.START);
            return view;
        }
    }
}
