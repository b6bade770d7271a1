package com.evrovik.doctor.activity;

import com.evrovik.doctor.util.AudioRecordHelper;

/**
 * Recording on the reply screen: once it starts the answer may be sent; each second counts into
 * recordSeconds, the time shown and the ring.
 */
class ReplyAskRecordCallback implements AudioRecordHelper.RecordCallback {

    private final ReplyAskAnswerActivity activity;

    ReplyAskRecordCallback(ReplyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        activity.recordSeconds = 0;
        activity.recordTimeView.setText("0\"");
        activity.recordProgress.setProgress(0);
        ReplyAskAnswerActivity.setSendEnabled(activity, true);
    }

    @Override
    public void onRecordProgress(int seconds) {
        activity.recordSeconds = seconds;
        activity.recordTimeView.setText(seconds + "\"");
        activity.recordProgress.setProgress(seconds % 60);
    }
}
