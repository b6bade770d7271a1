/*
 * Checks that FlowLayout places children left to right and starts a new line when the next child
 * would pass the right edge. The test measures and lays out the layout by hand, then reads the
 * heights and positions it produced.
 */
package com.elveria.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A child that doesn't fit the rest of the line starts the next line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {

    @Test
    public void wrapsChildThatDoesNotFit() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        // Three children, each 100 wide and 40 high, with no margins set. In a 250-wide layout,
        // two fit on the first line (0–100 and 100–200). The third would end at 300, so it wraps
        // to x 0, y 40, and the layout is two lines, or 80, high.
        for (int i = 0; i < 3; i++) {
            View child = new View(RuntimeEnvironment.getApplication());
            flow.addView(child, new ViewGroup.MarginLayoutParams(100, 40));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());

        assertEquals(80, flow.getMeasuredHeight());
        assertEquals(100, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(40, flow.getChildAt(2).getTop());
    }
}
