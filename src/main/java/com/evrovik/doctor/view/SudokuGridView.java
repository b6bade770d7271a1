package com.evrovik.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The home page's module grid: it sits in the page's scroll view, so it measures all its rows
 * instead of scrolling them.
 */
public class SudokuGridView extends GridView {

	public SudokuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
