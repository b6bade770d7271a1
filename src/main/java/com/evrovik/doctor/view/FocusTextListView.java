/*
 * A ListView that hides the soft keyboard on every touch, as long as an activity has been set and
 * is not finishing, and then lets the list handle the touch as usual. It also passes a keyboard
 * height on to an optional KeyboardsChangeListener through notifyKeyboardChanged, and stores a
 * settable SizeChangeListener. The layout, measure, scroll and size overrides only call the
 * parent.
 */
package com.evrovik.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

public class FocusTextListView extends ListView
{

	private static final String TAG = "InputMethodLayout";

	public static final byte STATE_UNSPECIFIED = -1;
	public static final byte STATE_HIDDEN = -2;
	public static final byte STATE_SHOWN = -3;


	/**
	 * Read by onTouchEvent on each touch; while it is null, touches never hide the keyboard.
	 */
	public Activity activity;


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FocusTextListView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// peekDecorView returns null when the window has no decor view yet, and then there is no
		// window token to hide the keyboard from.
		if(activity !=null && !activity.isFinishing()){
			View view = activity.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Flag 0 passes no special hide options; the event still goes to the parent
				// afterwards, so scrolling and item clicks keep working.
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		return super.onTouchEvent(event);
	}


	public FocusTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public void attachActivity(Activity activity) {

    }

	public FocusTextListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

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
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}


	/**
	 * Forwards the height given by the caller to the registered listener, and does nothing when no
	 * listener is set; the view itself never measures the keyboard.
	 */
	public void notifyKeyboardChanged(int keyboardHeight) {
		if (keyboardsChangeListener != null) {
			keyboardsChangeListener.onKeyboardChanged(keyboardHeight);
		}
	}

	private KeyboardsChangeListener keyboardsChangeListener;

	public void setKeyboardsChangeListener(KeyboardsChangeListener keyboardsChangeListener) {
		this.keyboardsChangeListener = keyboardsChangeListener;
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

	public interface KeyboardsChangeListener{

		public void onKeyboardChanged(int top);
	}

	public SizeChangeListener sizeChangeListener;

	public void setOnSizeChangeListener(SizeChangeListener listener){
		sizeChangeListener=listener;
	}
	public interface SizeChangeListener{

		public void onSizeChanged2();

	}
	private boolean keyboardVisibleFlag;
	private int keyboardHeight;
	private boolean keyboardPendingFlag;

}
