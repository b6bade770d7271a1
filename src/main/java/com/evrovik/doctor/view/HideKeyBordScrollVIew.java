/*
 * ScrollView that hides the soft keyboard when the user taps it. A touch that ends within 5 px of
 * its down point on both axes counts as a tap and closes the keyboard, while any larger movement
 * is passed to ScrollView as a scroll. Each constructor also sets its own click listener on the
 * view, and the context must be an Activity because hideKeyboard casts it.
 */
package com.evrovik.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

public class HideKeyBordScrollVIew extends ScrollView {
    private Context context;
    private int preX;
    private int preY;
    public HideKeyBordScrollVIew(Context context) {
        super(context);
        this.context = context;
        this.setOnClickListener(new ScrollHideKeyboardClick(this));
    }

    public HideKeyBordScrollVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnClickListener(new ScrollHideKeyboardClickAttrs(this));
    }

    public HideKeyBordScrollVIew(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOnClickListener(new ScrollHideKeyboardClickStyle(this));

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     *判断点击事件属于视图布局还是滑动事件，
     * 如果属于滑动，则不隐藏键盘
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Down position, stored as ints, for the tap test on ACTION_UP.
                preX = (int)event.getX();
                preY = (int)event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Movement over 5 px on either axis counts as a scroll; for example, a down at y
                // 100 and an up at 108 is passed on.
                if (Math.abs(preX-(int)event.getX())>5){
                    return super.onTouchEvent(event);
                }
                if (Math.abs(preY-event.getY())>5){
                    return super.onTouchEvent(event);
                }
                hideKeyboard();
                // The tap is consumed without calling super, so ScrollView does not process this
                // up event.
                return true;

        }
        return super.onTouchEvent(event);
	}
    public void hideKeyboard() {

        View view = ((Activity)context).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }


}
