/*
 * Robolectric tests of how HeaderView routes clicks on its left and right buttons to whichever
 * listener type is installed. setUp builds a fresh header in a bare Activity. Each test sets
 * listeners, performs clicks on the button views and compares the recorded callback names. The
 * first test swaps the listener between clicks, so each click is routed by the listener set just
 * before it.
 */
package com.evrovik.doctor.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.evrovik.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Header clicks reach the callback each version of the screens overrides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderViewTest {

    /**
     * Rebuilt in setUp before every test, so clicks from one test never reach another test's
     * listener.
     */
    private HeaderView header;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        // The activity only supplies a context; the header is never attached to a window, and
        // performClick still reaches its listeners.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new HeaderView(activity);
    }

    /**
     * The clicked view is left_btn_tv, which is not the id that onHeaderClick reports.
     */
    private void clickLeft() {
        header.findViewById(R.id.left_btn_tv).performClick();
    }

    @Test
    public void leftClickReachesBackAdapterActionListenerAndHeaderId() {
        // An adapter overriding only onBackClick turns a left click into "back".
        header.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter() {
            @Override
            public void onBackClick() {
                calls.add("back");
            }
        });
        clickLeft();
        // The new listener replaces the adapter, so the next left click goes to onLeftClick
        // instead.
        header.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
            @Override
            public void onLeftClick(ImageView leftImage) {
                calls.add("action");
            }
        });
        clickLeft();
        // A plain listener receives onHeaderClick with R.id.tv_headerLeftBtn, even though
        // left_btn_tv was the view clicked.
        header.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                calls.add(id == R.id.tv_headerLeftBtn ? "headerLeft" : "other");
            }
        });
        clickLeft();
        // Exactly one entry per click shows that each set call replaced the previous listener.
        assertEquals(java.util.Arrays.asList("back", "action", "headerLeft"), calls);
    }

    @Test
    public void rightClickReachesViewListenerButLeftOverrideWins() {
        // This listener overrides both onLeftViewClick and onBackClick, and a left click must
        // reach only onLeftViewClick.
        header.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onLeftViewClick(View v) {
                calls.add("leftView");
            }

            @Override
            public void onBackClick() {
                calls.add("back");
            }

            @Override
            public void onRightViewClick(View v) {
                calls.add("rightView");
            }
        });
        clickLeft();
        // The right button is right_btn_tv, and its click goes to onRightViewClick.
        header.findViewById(R.id.right_btn_tv).performClick();
        // The missing "back" entry shows that onLeftViewClick takes precedence over onBackClick.
        assertEquals(java.util.Arrays.asList("leftView", "rightView"), calls);
    }
}
