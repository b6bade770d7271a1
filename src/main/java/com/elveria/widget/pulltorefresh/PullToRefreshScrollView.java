package com.elveria.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh over a ScrollView. Children declared inside it in XML go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(View.NO_ID);
        scrollView.setVisibility(VISIBLE);
        return scrollView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children were added after the header, scroll view and footer: move them in.
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            removeViewAt(3);
            getRefreshableView().addView(child);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View content = view.getChildAt(0);
        return content == null || view.getScrollY() >= content.getHeight() - view.getHeight();
    }
}
