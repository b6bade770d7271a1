package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elveria.widget.LazyViewPager;

/**
 * Pager whose swiping can be turned off (setCanScroll(false)); pages then change only through
 * setCurrentItem, e.g. from the tab bar.
 */
public class MainScrollViewPager extends LazyViewPager {

    private boolean canScroll = true;

    public MainScrollViewPager(Context context) {
        super(context);
    }

    public MainScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
