/*
 * RelativeLayout that infers soft keyboard visibility from its own layout bounds and reports it to
 * an OnKeyboardStateListener. The first layout records the bottom edge and reports STATE_INIT.
 * After that, a bottom edge above the largest one seen is read as the keyboard shown, and a return
 * to that largest edge is read as hidden. Every constructor casts the context to Activity.
 */
package com.evrovik.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class KeyBoardStateRelView extends RelativeLayout {
    /**
     * False until the first onLayout, which records maxBottom as the baseline.
     */
    private boolean hasLaidOut;
    /**
     * Lets STATE_HIDDEN fire only after a STATE_SHOWN.
     */
    private boolean keyboardShown;
    private static final String TAG = "InputMethodLayout";
    /**
     * Largest bottom coordinate seen in onLayout.
     */
    private int maxBottom;

    private OnKeyboardStateListener keyboardsChangeListener;
    /**
     * Codes passed to onKeyboardStateChanged; the byte constants widen to int.
     */
    public static final byte STATE_INIT = -1;
    public static final byte STATE_HIDDEN = -2;
    public static final byte STATE_SHOWN = -3;
    public Activity activity;
    public KeyBoardStateRelView(Context context) {
        super(context);
        activity = (Activity)context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (activity != null){

        }

        return super.onTouchEvent(event);
    }

    public KeyBoardStateRelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity)context;
    }

    public KeyBoardStateRelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity)context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!hasLaidOut) {
            hasLaidOut = true;
            this.maxBottom = b;
            notifyKeyboardState(STATE_INIT);
        } else {
            // maxBottom only grows, so a layout that gets taller raises the baseline.
            this.maxBottom = this.maxBottom < b ? b : this.maxBottom;
        }
        // STATE_SHOWN is sent on every layout pass while the bottom stays above maxBottom, not
        // only on the change; for example, maxBottom 1800 and b 1100 on two passes sends it twice.
        if (hasLaidOut && this.maxBottom > b) {
            keyboardShown = true;
            notifyKeyboardState(STATE_SHOWN);
        }
        // Hidden fires once, because keyboardShown is cleared here and later layouts at maxBottom
        // send nothing.
        if(hasLaidOut && keyboardShown && this.maxBottom == b){
            keyboardShown = false;
            notifyKeyboardState(STATE_HIDDEN);
        }

    }

    public void notifyKeyboardState(int state) {
        // Does nothing when no listener is set; states reported before setKeyboardsChangeListener
        // are not stored or sent later.
        if (keyboardsChangeListener != null){
            keyboardsChangeListener.onKeyboardStateChanged(state);
        }
    }

    public void setKeyboardsChangeListener(OnKeyboardStateListener listener){
        this.keyboardsChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {



        super.onFinishInflate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    public interface OnKeyboardStateListener{
        void  onKeyboardStateChanged(int state);
    }

    public interface OnSizeChangeListener{
        void onSizeChange();
    }

    public OnSizeChangeListener sizeChangeListener;

    public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}
