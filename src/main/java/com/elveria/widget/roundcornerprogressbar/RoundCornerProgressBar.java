/*
 * Draws a horizontal bar with round ends. onDraw fills the padded area as a rounded track in
 * backgroundPaint, then draws over it a rounded rectangle in progressPaint that starts at the left
 * edge and covers the progress fraction of the track. Every setter calls invalidate so that the
 * next draw uses the new value or colour.
 */
package com.elveria.widget.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with round ends: a track in the background colour and, over it, the
 * progress part in the progress colour.
 */
public class RoundCornerProgressBar extends View {

    /**
     * Divides progress in onDraw. setMax accepts only values above zero, so the division never
     * sees zero.
     */
    private float max = 100;
    private float progress;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // Lowering max pulls progress down to it. For example, progress 80 followed by
            // setMax(50) becomes 50, which is a full bar.
            this.progress = Math.min(this.progress, this.max);
            invalidate();
        }
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * The colour of the track, drawn with round ends (the view's own background is left alone).
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, so the ends become semicircles. A bar 20 px tall gets 10 px
        // corners.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // Example: a track from 10 to 210 px with progress 25 of max 100 gives progressRight = 10
        // + 200 * 25 / 100 = 60.
        float progressRight = left + (right - left) * progress / max;
        // At zero progress the fill would have no width, so the overlay is skipped and only the
        // track shows.
        if (progressRight > left) {
            rect.set(left, top, progressRight, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
