package com.evrovik.doctor.activity.fragment.chat;

/**
 * The P2P follow-up chat with one patient (P2PSendAdviceActivity): the same chat as ChatFragment, on
 * a P2P session.
 */
public class ChatFragment2 extends ChatFragment {
}
