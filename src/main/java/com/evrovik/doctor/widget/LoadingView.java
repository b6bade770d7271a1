package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;

/**
 * Spinner with a "loading" line, laid over content while it loads; screens hide it with
 * setVisibility(View.GONE) when their data arrives.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.helpers_loading_view, this);
    }
}
