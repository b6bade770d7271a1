package com.evrovik.doctor.activity;

import android.widget.TextView;

import com.evrovik.doctor.util.ConsultCountdownTimer;

/**
 * Writes the free follow-up time left into P2PSendAdviceActivity's label, and the end notice once
 * the time is up.
 */
public class SendAdviceCountDownListener implements ConsultCountdownTimer.OnTickListener {

    private final P2PSendAdviceActivity activity;
    private final TextView textView;

    public SendAdviceCountDownListener(P2PSendAdviceActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            return;
        }
        if (millisUntilFinished > 0) {
            textView.setText("患者回复或咨询还剩：" + ConsultCountdownTimer.formatTime(millisUntilFinished));
        } else {
            textView.setText("患者免费随访已结束，已不能给您发消息。");
        }
    }
}
