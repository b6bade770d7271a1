/*
 * Header callback for P2PSendAdviceActivity: the left button only finishes the activity, returning
 * to the screen below it.
 */
package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of P2PSendAdviceActivity: the left button closes the chat.
 */
public class SendAdviceHeaderListener implements HeaderView.OnHeaderClickListener {

    private final P2PSendAdviceActivity activity;

    public SendAdviceHeaderListener(P2PSendAdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }
}
