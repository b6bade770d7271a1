package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "go set" link of P2PSendAdviceActivity: opens the free follow-up condition settings.
 */
public class SendAdviceLinkClickListener implements View.OnClickListener {

    private final P2PSendAdviceActivity activity;

    public SendAdviceLinkClickListener(P2PSendAdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChooseFreeFlupConditionActivity.class));
    }
}
