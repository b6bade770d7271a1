package com.evrovik.doctor.activity;

/**
 * Switches the reply screen to the text or voice input (the id of its tab) when run.
 */
class ReplyAskSwitchModeTask implements Runnable {

    private final ReplyAskAnswerActivity activity;
    private final int mode;

    ReplyAskSwitchModeTask(ReplyAskAnswerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.switchInputMode(mode);
    }
}
