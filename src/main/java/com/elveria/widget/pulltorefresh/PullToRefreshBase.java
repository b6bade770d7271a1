package com.elveria.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveria.R;

/**
 * Vertical layout holding a header, the refreshable view and a footer. Pulling the refreshable
 * view down at its top (or up at its end) opens the header (or footer); released far enough, it
 * refreshes and calls the listener until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Pulled distance is divided by this, so the header opens at half the finger's speed.
     */
    static final float FRICTION = 2.0f;

    static final int HEADER_HEIGHT_DP = 60;

    public enum Mode {
        /** Only pull down at the top refreshes. */
        PULL_FROM_START,
        /** Only pull up at the end refreshes; also the current mode of a refresh from the end. */
        PULL_FROM_END,
        /** Both directions refresh. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int headerSize;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private boolean isBeingDragged;
    private float initialMotionY;
    private float lastMotionY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerSize = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        headerLayout = new LoadingLayout(context, R.string.elveria_ptr_pull_down_label);
        footerLayout = new LoadingLayout(context, R.string.elveria_ptr_pull_up_label);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first content, so a pull down may start.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the refreshable view shows its last content, so a pull up may start.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * While or after a refresh, the direction it came from: PULL_FROM_START for the header,
     * PULL_FROM_END for the footer.
     */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * True while the header is open, i.e. during a pull down or a refresh from the top.
     */
    public final boolean isShownHeader() {
        return headerLayout.getLayoutParams().height > 0;
    }

    /**
     * True while the footer is open, i.e. during a pull up or a refresh from the end.
     */
    public final boolean isShownFooter() {
        return footerLayout.getLayoutParams().height > 0;
    }

    /**
     * Shows the header refreshing without calling the listener, for a load the caller starts
     * itself.
     */
    public final void prepareRefresh() {
        currentMode = Mode.PULL_FROM_START;
        setState(State.REFRESHING);
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Refreshes from the top as if pulled and calls the listener; with post the call is
     * posted, so a listener set right after this still receives it.
     */
    public final void setRefreshing(boolean post) {
        currentMode = Mode.PULL_FROM_START;
        setState(State.REFRESHING);
        if (post) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            callRefreshListener();
        }
    }

    public final void startRefreshing() {
        setRefreshing(true);
    }

    /**
     * Ends the refresh: the header and footer close and go back to their pull labels.
     */
    public final void onRefreshComplete() {
        setState(State.RESET);
    }

    /**
     * Ends the refresh; a successful one also records the time, shown under the pull label next
     * time.
     */
    public final void completeRefresh(boolean success) {
        if (success) {
            setLastUpdatedLabel(getContext().getString(R.string.elveria_ptr_last_updated,
                    DateFormat.format("MM-dd HH:mm", System.currentTimeMillis())));
        }
        onRefreshComplete();
    }

    public final void onRefreshComplete(boolean success) {
        completeRefresh(success);
    }

    public final void finishRefreshing(boolean success) {
        completeRefresh(success);
    }

    /**
     * Back to the first state: closed, pull labels, no last-updated time.
     */
    public final void initRefreshView() {
        setLastUpdatedLabel(null);
        setState(State.RESET);
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
        footerLayout.setLastUpdatedLabel(label);
    }

    /**
     * Starts a refresh from the end, as a finished pull up does.
     */
    protected final void refreshFromEnd() {
        if (state == State.REFRESHING || !mode.permitsPullFromEnd()) {
            return;
        }
        currentMode = Mode.PULL_FROM_END;
        setState(State.REFRESHING);
        callRefreshListener();
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    final void setState(State newState) {
        state = newState;
        LoadingLayout active = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                isBeingDragged = false;
                setOpenHeight(headerLayout, 0);
                setOpenHeight(footerLayout, 0);
                headerLayout.pullToRefresh();
                footerLayout.pullToRefresh();
                break;
            case PULL_TO_REFRESH:
                active.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                active.releaseToRefresh();
                break;
            case REFRESHING:
                setOpenHeight(active == headerLayout ? footerLayout : headerLayout, 0);
                setOpenHeight(active, headerSize);
                active.refreshing();
                break;
        }
    }

    private void setOpenHeight(View layout, int height) {
        LayoutParams lp = (LayoutParams) layout.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastMotionY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        isBeingDragged = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        isBeingDragged = true;
                    }
                    if (isBeingDragged) {
                        lastMotionY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                return mode.permitsPullFromStart() && isReadyForPullStart()
                        || mode.permitsPullFromEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    return onInterceptTouchEvent(event);
                }
                lastMotionY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isBeingDragged) {
                    return false;
                }
                isBeingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    callRefreshListener();
                } else {
                    setState(State.RESET);
                }
                return true;
        }
        return false;
    }

    /**
     * Opens the header or footer by the pulled distance; beyond its full size a release will
     * refresh.
     */
    private void pullEvent() {
        float pulled = currentMode == Mode.PULL_FROM_END
                ? initialMotionY - lastMotionY : lastMotionY - initialMotionY;
        int distance = Math.max(0, Math.round(pulled / FRICTION));
        setOpenHeight(currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout, distance);
        if (distance >= headerSize) {
            if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        } else if (state != State.PULL_TO_REFRESH) {
            setState(State.PULL_TO_REFRESH);
        }
    }

    /**
     * Header or footer: an image, the state label and, under it, the last-updated label.
     */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {

        private final ImageView image;
        private final TextView label;
        private final TextView subLabel;
        private CharSequence pullLabel;
        private CharSequence refreshingLabel;
        private CharSequence releaseLabel;

        LoadingLayout(Context context, int pullLabelRes) {
            super(context);
            setGravity(Gravity.CENTER);
            image = new ImageView(context);
            addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            label = new TextView(context);
            subLabel = new TextView(context);
            subLabel.setVisibility(GONE);
            texts.addView(label);
            texts.addView(subLabel);
            addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            pullLabel = context.getString(pullLabelRes);
            refreshingLabel = context.getString(R.string.elveria_ptr_refreshing_label);
            releaseLabel = context.getString(R.string.elveria_ptr_release_label);
            pullToRefresh();
        }

        void pullToRefresh() {
            label.setText(pullLabel);
        }

        void releaseToRefresh() {
            label.setText(releaseLabel);
        }

        void refreshing() {
            label.setText(refreshingLabel);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            label.setTypeface(tf);
            subLabel.setTypeface(tf);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            image.setImageDrawable(drawable);
        }
    }
}
