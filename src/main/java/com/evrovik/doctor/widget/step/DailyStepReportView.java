/*
 * Draws one bar per entry of progress. Each entry gets an equal-width slot across the view, and
 * its bar is half a slot wide and centred in it. Bar heights are scaled so the largest entry fills
 * the space between margintop and marginbottom. Each matching weekd label is drawn centred under
 * its bar, and both setters store the given array and redraw.
 */
package com.evrovik.doctor.widget.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describe: 每日步数柱状图，每天一根柱，高度按最多的一天计
 */
public class DailyStepReportView extends View {
    private Paint mPaint, mTextPaint;
    private int barColor = Color.parseColor("#ff5740");
    private int[] progress = new int[0];
    private String[] weekd = new String[0];
    private int margintop = 10, marginbottom = 30;

    public DailyStepReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(barColor);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(16f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress.length == 0) return;
        // Starting at 1 keeps all-zero data from dividing by zero, and all-zero data then draws
        // bars of no height.
        int max = 1;
        for (int p : progress) max = Math.max(max, p);
        float slot = getWidth() * 1.0f / progress.length;
        float bottom = getHeight() - marginbottom;
        float chartHeight = bottom - margintop;
        for (int i = 0; i < progress.length; i++) {
            // Example: width 700 with 7 entries gives slot 100, so the first bar spans x 25 to 75.
            float left = slot * i + slot / 4;
            canvas.drawRect(left, bottom - chartHeight * progress[i] / max, left + slot / 2, bottom, mPaint);
            // The label array may be shorter than the data, and any bar without a label is drawn
            // bare.
            if (i < weekd.length) {
                float tw = mTextPaint.measureText(weekd[i]);
                // The baseline sits 8px above the bottom, inside the 30px bottom margin kept for
                // labels.
                canvas.drawText(weekd[i], slot * i + (slot - tw) / 2, getHeight() - 8, mTextPaint);
            }
        }
    }

    public void setProgress(int[] progress) {
        this.progress = progress;
        invalidate();
    }

    public void setWeekd(String[] weekd) {
        this.weekd = weekd;
        invalidate();
    }
}
