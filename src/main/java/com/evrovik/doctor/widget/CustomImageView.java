package com.evrovik.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture cell of the image grids: while it is pressed the picture is shaded grey, so a tap on a
 * picture that opens the pager shows on the picture itself.
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (isPressed()) {
			setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			clearColorFilter();
		}
	}
}
