package com.evrovik.doctor.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that breaks its text itself, at the last character that fits the width, instead of
 * at word boundaries, so that mixed Chinese and Latin text fills each line.
 */
public class AutoSplitTextView extends TextView {

	private boolean splitting;

	/** The text as it was set, and what it was last split into: a wider pass splits the former again. */
	private String unsplit;
	private String lastSplit;

	public AutoSplitTextView(Context context) {
		super(context);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		if (!splitting && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
			String text = getText().toString();
			if (!text.equals(lastSplit)) {
				unsplit = text;
			}
			String split = split(unsplit, getPaint(), width);
			lastSplit = split;
			if (!split.equals(text)) {
				splitting = true;
				setText(split);
				splitting = false;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Adds a line break before each character that would overflow the width; existing breaks stay.
	 */
	static String split(String text, Paint paint, float width) {
		StringBuilder result = new StringBuilder();
		String[] lines = text.replace("\r", "").split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) {
				result.append('\n');
			}
			StringBuilder line = new StringBuilder();
			for (char c : lines[i].toCharArray()) {
				if (line.length() > 0 && paint.measureText(line.toString() + c) > width) {
					result.append(line).append('\n');
					line.setLength(0);
				}
				line.append(c);
			}
			result.append(line);
		}
		return result.toString();
	}
}
