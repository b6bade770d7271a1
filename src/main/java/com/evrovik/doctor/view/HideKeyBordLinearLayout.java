/*
 * LinearLayout that sets a click listener on itself in each constructor, using a different
 * listener class per constructor, and offers hideKeyboard to close the soft keyboard for its
 * activity's window. The context is cast to Activity, so the view must be created with an Activity
 * context.
 */
package com.evrovik.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

public class HideKeyBordLinearLayout extends LinearLayout {
    private Context context;
    public HideKeyBordLinearLayout(Context context) {
        super(context);
        this.context = context;
        this.setOnClickListener(new LinearHideKeyboardClick(this));
    }

    public HideKeyBordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnClickListener(new LinearHideKeyboardClickAttrs(this));
    }

    public HideKeyBordLinearLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOnClickListener(new LinearHideKeyboardClickStyle(this));

    }




    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }



    public void hideKeyboard() {

            // peekDecorView gives null before the window's decor view exists, and then nothing is
            // done. Otherwise the decor view's token names the window whose keyboard is hidden.
            View view = ((Activity)context).getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager)((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        }

}
