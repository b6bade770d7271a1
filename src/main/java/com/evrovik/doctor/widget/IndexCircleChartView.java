/*
 * Draws a grey full ring, a coloured arc clockwise from twelve o'clock for shownValue out of
 * MAX_VALUE, and the rounded number in the middle. setDrawValue only stores a target and does not
 * redraw. start() then runs a ValueAnimator from 0 to that target, and each frame copies the
 * animated value into shownValue and repaints. Detaching the view cancels any running animation.
 */
package com.evrovik.doctor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describe: 首页呼吸健康指数圆环: a ring in the border colour whose arc, out of MAX_VALUE, and centre
 * number count up to the value given by setDrawValue when start() is called.
 */
public class IndexCircleChartView extends View {

    private static final float MAX_VALUE = 100f;
    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 800;

    private Paint mPaint, mTextPaint;
    private RectF arcRF = new RectF();
    private int borderColor = Color.parseColor("#81b52c");
    /**
     * Read only by start(), so changing it shows nothing until start() runs again.
     */
    private float drawValue;
    // The value shown now; start() animates it from 0 to drawValue.
    private float shownValue;
    private ValueAnimator animator;

    public IndexCircleChartView(Context context) {
        super(context);
        init();
    }

    public IndexCircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** A colour string such as "#81b52c". */
    public void setBorderColor(String color) {
        borderColor = Color.parseColor(color);
        invalidate();
    }

    public void setDrawValue(float value) {
        drawValue = value;
    }

    public void start() {
        // Cancels the previous animation, so two animators never write shownValue in turn.
        if (animator != null) {
            animator.cancel();
        }
        // Always counts up from 0, so each call replays the whole animation.
        animator = ValueAnimator.ofFloat(0, drawValue);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame updates once the view has left its window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Example: a 240x200 view gives size 200, a stroke of about 16.7 and an oval 166.7 wide,
        // centred horizontally at left 36.7.
        float stroke = size / 12;
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        // The stroke is centred on the oval's edge, so insetting by a whole stroke leaves half a
        // stroke of margin inside the square.
        arcRF.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);

        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#eeedeb"));
        canvas.drawArc(arcRF, 0, 360, false, mPaint);
        mPaint.setColor(borderColor);
        // Values above MAX_VALUE fill the ring, negative ones leave it empty.
        float sweep = 360f * Math.max(0, Math.min(shownValue, MAX_VALUE)) / MAX_VALUE;
        canvas.drawArc(arcRF, -90, sweep, false, mPaint);

        mTextPaint.setColor(borderColor);
        mTextPaint.setTextSize(size / 4);
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on centerY.
        float baseline = arcRF.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // The text is not clamped, so a value of 130 shows "130" over a full ring.
        canvas.drawText(String.valueOf(Math.round(shownValue)), arcRF.centerX(), baseline, mTextPaint);
    }
}
