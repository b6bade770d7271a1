/*
 * A TextView that always reports itself as focused, so TextView behavior that checks focus, such
 * as marquee scrolling, runs as if the view really had focus.
 */
package com.evrovik.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusTextView extends TextView
{
	
	public FocusTextView(Context context) {
		super(context);
	}
	
	public FocusTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
