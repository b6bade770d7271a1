package com.evrovik.doctor.activity;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.VoicePlayer;

/**
 * Playback of the recording on the reply screen: when it ends the button shows "play" again.
 */
class ReplyAskPlayCallback implements VoicePlayer.PlayCallback {

    private final ReplyAskAnswerActivity activity;

    ReplyAskPlayCallback(ReplyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayEnd() {
        activity.recordButton.setBackgroundResource(R.drawable.play);
    }
}
