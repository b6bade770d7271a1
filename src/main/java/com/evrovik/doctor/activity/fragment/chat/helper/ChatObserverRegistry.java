package com.evrovik.doctor.activity.fragment.chat.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every message the IM service receives to the registered session listeners, one message at
 * a time, on the main thread. It observes the IM service only while a listener is registered.
 */
public class ChatObserverRegistry {

    /**
     * Screens override the methods they need.
     */
    public interface SessionListener {
        /** A message was received, for any session. */
        default void onEvent(IMMessage message) {
        }

        /** A session's messages were cleared. */
        default void onClearMsg() {
        }
    }

    private static ChatObserverRegistry instance;

    private final List<SessionListener> sessionListeners = new ArrayList<>();

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                for (SessionListener listener : new ArrayList<>(sessionListeners)) {
                    listener.onEvent(message);
                }
            }
        }
    };

    public static synchronized ChatObserverRegistry getInstance() {
        if (instance == null) {
            instance = new ChatObserverRegistry();
        }
        return instance;
    }

    /**
     * true registers the listener (once), false removes it.
     */
    public void registerSessionListener(SessionListener listener, boolean register) {
        sessionListeners.remove(listener);
        if (register) {
            sessionListeners.add(listener);
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, !sessionListeners.isEmpty());
    }
}
