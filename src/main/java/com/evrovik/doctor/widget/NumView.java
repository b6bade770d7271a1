package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a score as a number in the colour it is tinted with.
 */
public class NumView extends TextView {

	public NumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNum(int num) {
		setText(String.valueOf(num));
	}

	public void setColorFilter(int color) {
		setTextColor(color);
	}
}
