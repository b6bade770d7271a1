/*
 * A RelativeLayout whose constructors each call init, which installs a click listener with an
 * empty body. Setting a listener makes the view clickable, so taps anywhere on this layout are
 * consumed here and do not reach views beneath it.
 */
package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BreakRelativeLayout extends RelativeLayout {

    public BreakRelativeLayout(Context context) {
        super(context);
        init();
    }

    public BreakRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreakRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

}
