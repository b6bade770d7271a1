package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that can be laid out at its full height inside a scroll view: without its own
 * scrollbar it measures all its rows instead of scrolling them.
 */
public class MyGridView extends GridView {

	private boolean haveScrollbar = true;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!haveScrollbar) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
