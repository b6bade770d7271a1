/*
 * Keeps the field's right compound drawable (or the platform delete icon if the layout set none)
 * as the clear button, and shows or hides it by putting it into or taking it out of the right
 * drawable slot. Focus changes and text changes both recompute whether it shows. A touch on the
 * strip that button occupies empties the text, which in turn hides the button.
 */
package com.evrovik.doctor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text; a tap on
 * the button empties the field.
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Index 2 is the right drawable slot, so a button set in the layout is kept.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so without these the button
		// would have no size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearVisible(false);
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setClearVisible(hasFocus && length() > 0);
			}
		});
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearVisible(hasFocus() && s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void setClearVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Only the right slot changes, and onTouchEvent treats a non-null right drawable as a
		// visible button.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit strip lies between the total right padding (which includes the drawable) and the
		// plain right padding, e.g. width 300, total 60, plain 10 gives x in 240..290.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			// Emptying the text fires onTextChanged with length 0, which hides the button.
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
