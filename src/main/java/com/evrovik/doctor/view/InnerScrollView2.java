package com.evrovik.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView inside a parent ScrollView: while a finger is on it, the parent is kept from taking
 * the drag, so the inner content scrolls first.
 */
public class InnerScrollView2 extends ScrollView {

    private ScrollView parentScrollView;

    public InnerScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            int action = ev.getAction();
            parentScrollView.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
