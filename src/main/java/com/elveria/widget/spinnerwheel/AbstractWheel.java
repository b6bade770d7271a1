package com.elveria.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the wheel pickers, the source that the wheel listeners receive. The app declares no
 * wheel of its own.
 */
public abstract class AbstractWheel extends View {

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
