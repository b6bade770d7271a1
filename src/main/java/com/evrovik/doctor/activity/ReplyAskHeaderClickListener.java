package com.evrovik.doctor.activity;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of the reply screen: the back button closes it (recording and playback end as it goes).
 */
class ReplyAskHeaderClickListener implements HeaderView.OnHeaderClickListener {

    private final ReplyAskAnswerActivity activity;

    ReplyAskHeaderClickListener(ReplyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft2Click() {
        activity.finish();
    }
}
