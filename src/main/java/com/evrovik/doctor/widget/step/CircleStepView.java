/*
 * Draws a step-count ring. The circle is cut into 5-degree segments starting at the top, and
 * segments are tinted according to mProgress/mMaxProgress. A white disc then hides the inner part
 * so only a band remains, with the count and an optional tip text in the middle. onMeasure keeps
 * the view square, and updateDimensions keeps the centre, radius and arc bounds matched to the
 * size. setMax and setProgress both go through updateProgress, which clamps progress into 0..max.
 */
package com.evrovik.doctor.widget.step;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describe: 圆环进度条
 */
public class CircleStepView extends View {
    // 画笔
    private Paint mPaint, mTextPaint;

    /**
     * Square bounding box of the ring, rebuilt by updateDimensions.
     */
    private RectF arcRF0 = new RectF();
    /**
     * Each segment covers 5 degrees and the loop advances 6, leaving a 1-degree gap, so the ring
     * has 60 segments.
     */
    private int perSweepAngle=5;
    private int sectionHeight=25;//环的粗细
    /**
     * Index 0 is the unfilled track color, index 1 the progress color.
     */
    private int[] drawColors={Color.parseColor("#eeedeb"),Color.parseColor("#ff5740")};

    private float mRadius, mCenterX, mCenterY;
    private long mMaxProgress = 150;
    private long mProgress = 120;
    /**
     * Android arc angles go clockwise from 3 o'clock, so -90 starts the ring at 12 o'clock.
     */
    private int startAngle=-90;
    private String paceCount ="0";
    private String paceMaxCountTip;



    public CircleStepView(Context context) {
        super(context);

        init();
    }

    public CircleStepView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setSubpixelText(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        // With the defaults, 120 of 150 gives a ratio of 0.8 and a progressAngle of 288.
        float ratio=mProgress*1.0f/mMaxProgress;
        int progressAngle= (int) (360f*ratio);
        for(int currPer=startAngle;currPer<startAngle+360;currPer= currPer + perSweepAngle+1){
            // A segment is tinted when its start angle is below -90+288 = 198, so the starts from
            // -90 through 192 are tinted: 48 of the 60 segments.
            if(currPer<startAngle+progressAngle){
                mPaint.setColor(drawColors[1]);
            }else{
                mPaint.setColor(drawColors[0]);
            }
            // useCenter=true draws full wedges to the centre; the white disc below cuts them back
            // to a ring.
            canvas.drawArc(arcRF0,currPer,perSweepAngle,true,mPaint);
        }

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // Radius minus sectionHeight leaves a band 25 px thick.
        canvas.drawCircle(mCenterX,mCenterY,mRadius-sectionHeight,mPaint);


        String pacet="步数";
        mTextPaint.setTextSize(20f);
        mTextPaint.setColor(Color.parseColor("#1f505d"));
        float pw=mTextPaint.measureText(pacet);
        // The caption baseline sits three quarters of the radius below the box top, above the
        // count.
        canvas.drawText(pacet, mCenterX - pw/2, arcRF0.top+mRadius*3/4, mTextPaint);


        mTextPaint.setTextSize(40f);
        float ppw=mTextPaint.measureText(paceCount);
        // The count baseline sits on the centre.
        canvas.drawText(paceCount, mCenterX - ppw/2, mCenterY, mTextPaint);

        if (paceMaxCountTip != null) {
            mTextPaint.setTextSize(25f);
            mTextPaint.setColor(Color.parseColor("#595854"));
            int pmh = getFontHeight(mTextPaint);
            float pmw = mTextPaint.measureText(paceMaxCountTip);
            canvas.drawText(paceMaxCountTip, mCenterX - pmw / 2, mCenterY + pmh, mTextPaint);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width > height) {
            // When the view is wider than tall, both use the height spec. Otherwise both use the
            // width spec, which makes the view square.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        // getWidth and getHeight still report the last layout here; onSizeChanged recomputes with
        // the new size.
        updateDimensions(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDimensions(w, h);
    }

    private void updateDimensions(int width, int height) {
        mCenterX = width / 2f;
        mCenterY = height / 2f;

        int diameter = Math.min(width, height);
        // Integer halving: a 301 px diameter gives a radius of 150.
        mRadius = diameter /2;
        arcRF0.left = mCenterX - mRadius;
        arcRF0.top = mCenterY - mRadius;
        arcRF0.right = mCenterX + mRadius;
        arcRF0.bottom = mCenterY + mRadius;
    }

    private int getFontHeight(Paint mPaint) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int fontH = (int) (Math.ceil(fm.descent - fm.top) + 2);
        return fontH;
    }

    /**
     * 获得最大进度值
     *
     * @return max 最大进度值
     */
    public long getMax() {
        return mMaxProgress;
    }

    /**
     * 设置最大进度
     *
     * @param max 最大进度
     */
    public void setMax(long max) {
        // Max is kept at least 1 so the ratio in onDraw never divides by zero; the current
        // progress is then re-clamped, so progress 120 with a new max of 100 becomes 100.
        long newMax = max > 1 ? max : 1;
        if (newMax != mMaxProgress) {
            mMaxProgress = newMax;
        }

        updateProgress(mProgress);
        invalidate();
    }

    /**
     * 获得当前进度
     */
    public long getProgress() {
    	return mProgress;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(long progress) {
    	// A redraw happens only when the clamped value differs, through updateProgress.
    	updateProgress(progress);
    }

    protected boolean updateProgress(long progress) {
        // 只有progress合法，且progress与当前进度不一致才同步更新
        long newProgress = progress > 0 ? progress : 0;
        // This test uses the raw argument: -5 gives 0, and 200 with max 150 gives 150.
        newProgress = progress > mMaxProgress ? mMaxProgress : newProgress;
        if (newProgress != mProgress) {
        	mProgress = newProgress;
            invalidate();
            return true;
        }
        return false;
    }

	/**
	 * 获取步数总量
	 * @return 步数总量
     */
	public String getPaceCount() {
		return paceCount;
	}

	/**
	 * 设置步数总量
	 * @param paceCount 步数总量
     */
	public void setPaceCount(String paceCount) {
		// Shown as given; it is not linked to mProgress.
		this.paceCount = paceCount;
		invalidate();
	}

    public String getPaceMaxCountTip() {
        return paceMaxCountTip;
    }

    public void setPaceMaxCountTip(String paceMaxCountTip) {
        this.paceMaxCountTip = paceMaxCountTip;
        invalidate();
    }


}
