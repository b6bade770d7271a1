package com.evrovik.doctor.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the reply screen's window: when the soft keyboard takes over a quarter of it, the page
 * scrolls to its end so the answer being typed stays in sight.
 */
class ReplyAskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ReplyAskAnswerActivity activity;
    private final Rect visible = new Rect();

    ReplyAskLayoutListener(ReplyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.decorView.getWindowVisibleDisplayFrame(visible);
        int height = activity.decorView.getRootView().getHeight();
        if (height - visible.height() > height / 4) {
            activity.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
