/*
 * A main-thread Handler carries one Runnable that advances a page with animation and reposts
 * itself after the interval. startAutoScroll and stopAutoScroll clear any pending run before
 * changing state, so no more than one chain is queued. isStoppedByTouch records that a touch, not
 * a caller, stopped the chain, so only that case restarts it. At construction, reflection puts a
 * DurationScroller in place of the pager's own scroller.
 */
package com.elveria.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that moves to the next page every interval while auto scroll is on (wrapping to the
 * first page after the last). A touch pauses it until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll;
    private boolean isStoppedByTouch;
    private DurationScroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // interval is read on every repost, so setInterval takes effect from the next step
            // without a restart.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps a second call from queuing a parallel chain that would move pages
        // twice as often.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Multiplies the duration of a page change started by a swipe (1.0 keeps it).
     */
    public void setSwipeScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page there is nothing to move to, but the chain keeps running and
        // checks again after the next interval.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: with 3 pages and page 2 showing, next is 3, which is not below 3, so the pager
        // goes to page 0.
        setCurrentItem(next >= count ? 0 : next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A press while auto scroll is off leaves the flag unset, so lifting the finger doesn't
        // start it.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStoppedByTouch) {
            isStoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending run is dropped; isAutoScroll stays as it was, and nothing here restarts
        // the chain on reattach.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * The pager's scroller is private: it is swapped for one whose durations can be scaled.
     */
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // The new scroller reuses ViewPager's own static interpolator, so the motion curve
            // stays the same.
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // If either field can't be found or set, the original scroller stays and
            // setSwipeScrollDurationFactor has no effect.
            scroller = null;
        }
    }

    private static class DurationScroller extends Scroller {

        double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The scaled duration is truncated to int: a 600 ms scroll with factor 2.5 takes 1500
            // ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
