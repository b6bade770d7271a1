/*
 * Draws a thin horizontal bar split into a reached part, the integer percentage and an unreached
 * part, in that order, left to right. setMax and setProgress keep progress within 0..max. The
 * reached length is scaled from the width left after the text and its two gaps, so the text never
 * runs past the right edge at 100%.
 */
package com.elveria.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with the percentage drawn at the end of the reached part: reached bar, "NN%",
 * then the unreached bar.
 */
public class NumberProgressBar extends View {

    /**
     * Stays above zero because setMax ignores values of 0 or less, so the division in onDraw is
     * safe.
     */
    private int max = 100;
    private int progress;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10 * density);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // Lowering max pulls progress down with it, so progress never exceeds max.
            this.progress = Math.min(this.progress, max);
            invalidate();
        }
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the taller of the bar and one text line, plus vertical padding.
        int height = (int) (Math.max(barHeight, textPaint.descent() - textPaint.ascent())
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates: 1 of 3 shows "33%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // With a content width of 300, text width 30 and a gap of 6 (density 2), 258 px are left
        // for bars; 50 of 100 puts reachedEnd at left + 129.
        float reachedEnd = left + (width - textWidth - 2 * textOffset) * progress / max;
        // At progress 0 no zero-width rectangle is drawn.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Moving the baseline by half of (descent + ascent) centres the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress unreachedStart equals the right edge exactly, so no unreached bar is
        // drawn.
        if (unreachedStart < left + width) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, left + width, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
