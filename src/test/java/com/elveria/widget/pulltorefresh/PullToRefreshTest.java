/*
 * Drives a PullToRefreshListView with synthetic touch drags and records which refresh callbacks
 * fire. Each test sets a mode, drags down or up, and then checks the listener calls, the resolved
 * current mode and whether the header or footer is showing. A final test checks that a refresh
 * asked for before any listener exists still reaches a listener set afterwards.
 */
package com.elveria.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull far enough refreshes in the direction the mode permits and calls the matching listener
 * method; onRefreshComplete closes the header again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshTest {

    private PullToRefreshListView listView;
    /**
     * Holds "down", "up" or "refresh…" in the order the listener was called. Its toString gives
     * the compact form that the asserts compare against, such as "[down]".
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        listView = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        layout();
    }

    /**
     * Gives the view a fixed 480×800 size, so that pull distances in pixels mean the same in every
     * test.
     */
    private void layout() {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    /**
     * Sends one gesture at x 240. The first y is ACTION_DOWN, the last is ACTION_UP and any in
     * between are ACTION_MOVE, with event times 10 ms apart.
     */
    private void drag(float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 240, ys[i], 0);
            listView.dispatchTouchEvent(event);
            event.recycle();
            // Re-measures and re-lays out the view after each event, so the view is laid out again
            // at 480×800 before the next event is sent.
            layout();
        }
    }

    @Test
    public void pullDownRefreshesFromStartUntilComplete() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Drags 600 px downward (100 → 130 → 400 → 700, released at 700). That is far enough to
        // trigger a refresh from the start.
        drag(100, 130, 400, 700, 700);

        assertEquals("[down]", calls.toString());
        // Even in BOTH mode, the current mode settles on the direction actually pulled.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, listView.getCurrentMode());
        assertTrue(listView.isShownHeader());

        listView.onRefreshComplete();
        assertFalse(listView.isShownHeader());
    }

    @Test
    public void pullUpRefreshesFromEndInBothMode() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mirrors the downward drag: a 600 px pull upward, from 700 to 100.
        drag(700, 670, 400, 100, 100);

        assertEquals("[up]", calls.toString());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, listView.getCurrentMode());
        assertTrue(listView.isShownFooter());
    }

    @Test
    public void pullUpDoesNothingInPullFromStartMode() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // In PULL_FROM_START mode, the same upward drag calls no listener and leaves the footer
        // hidden.
        drag(700, 670, 400, 100, 100);

        assertEquals("[]", calls.toString());
        assertFalse(listView.isShownFooter());
    }

    @Test
    public void shortPullClosesWithoutRefreshing() {
        // Pulls only 40 px (100 to 140) with the default mode. That is too short to refresh, so
        // the header closes again without any callback.
        drag(100, 130, 140, 140);

        assertEquals("[]", calls.toString());
        assertFalse(listView.isShownHeader());
    }

    @Test
    public void setRefreshingReachesAListenerSetAfterIt() {
        PullToRefreshListView other = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        other.prepareRefresh();
        // Asks for a refresh while no listener is set yet.
        other.setRefreshing(true);
        other.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add(refreshView.isShownHeader() ? "refresh with header" : "refresh");
            }
        });
        // Nothing is called straight away. The callback waits for the main looper to run.
        assertEquals("[]", calls.toString());

        // Running the main looper delivers the call to the listener set after setRefreshing. By
        // then the header is already shown.
        ShadowLooper.idleMainLooper();
        assertEquals("[refresh with header]", calls.toString());
    }
}
