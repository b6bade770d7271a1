/*
 * ScrollView for use inside another scrolling parent. While it can still scroll in the finger's
 * direction, it takes the gesture and asks the parent not to intercept. Once it is at the top
 * (finger moving down) or the bottom (finger moving up), it lets the parent intercept instead.
 * atTop and atBottom are updated from onOverScrolled and, below Gingerbread, from onScrollChanged,
 * and onInterceptTouchEvent reads them.
 */
package com.evrovik.doctor.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Starts true because, before any scroll, the content is at the top.
     */
    private boolean atTop = true;

    private boolean atBottom = false;

    float lastTouchY = 0;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared with the down position, not the previous move: a positive difference
                // means the finger has gone down since ACTION_DOWN, which scrolls the content
                // toward its top.
                if (event.getY() - lastTouchY > 0.f) {
                    if (atTop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning true intercepts the move, so this view's own onTouchEvent
                        // scrolls even when a child would have taken the event.
                        return true;
                    }
                }else if (event.getY() - lastTouchY < 0.f) {
                    if (atBottom) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                // Up clears the request so the parent may intercept the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            if (this.getScrollY() == 0) {
                atTop = true;
                atBottom = false;
            } else if (getScrollY()
                    + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                atBottom = true;
                atTop = false;
            } else {
                atTop = false;
                atBottom = false;
            }

        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY is true when the scroll hit a limit. At scrollY 0 atTop follows clampedY; any
        // other offset clears atTop and lets atBottom follow clampedY.
        if (scrollY == 0) { // 顶部处理事件
            atTop = clampedY;
            atBottom = false;
        } else { // 底部处理事件
            atTop = false;
            atBottom = clampedY;
        }
    }

}
