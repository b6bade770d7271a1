package com.evrovik.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The item area of the QR card screen (activity_myqrcode), looked up by MyQRActivity.
 */
public class DragListViewItem1 extends LinearLayout {

	public DragListViewItem1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
