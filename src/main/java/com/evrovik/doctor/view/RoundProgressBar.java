/*
 * setProgress clamps its value to 0..max and asks for a redraw. onDraw turns the progress into a
 * sweep angle over a ring inset by the stroke width. No method here changes max, so it stays 60.
 */
package com.evrovik.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evrovik.doctor.R;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to its max.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int max = 60;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(context.getResources().getColor(R.color.green));
    }

    public void setProgress(int progress) {
        // With max 60, a value of 75 becomes 60 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the ring's stroke inside the view's bounds.
        float inset = paint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A start of -90 is twelve o'clock. Progress 15 of 60 sweeps 360*15/60 = 90 degrees, a
        // quarter ring, drawn as an arc only.
        canvas.drawArc(ring, -90, 360f * progress / max, false, paint);
    }
}
