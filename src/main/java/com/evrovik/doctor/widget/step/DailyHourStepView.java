/*
 * Draws a 24-hour step curve. The view shows a grid box with one vertical line per hour and two
 * horizontal lines, time labels under five of the hour lines, and a polyline through hourStepNums.
 * onDraw computes the hour positions into xScale before the label pass and the curve pass read
 * them. Values are scaled so that the busiest hour touches the box top.
 */
package com.evrovik.doctor.widget.step;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describe: 步数曲线图
 */
public class DailyHourStepView extends View {
    private Paint mPaint,mTextPaint;
    private int  lineColor=Color.parseColor("#616161");
    private int bgLineColor=Color.parseColor("#d1cec8");
    /**
     * Twenty-five column widths across the box give 24 interior lines, one per hour.
     */
    private int xScaleNum=25;
    private float[] xScale=new float[24];
    private String[] xScaleLabels={"00:00","06:00","12:00","18:00","24:00"};
    /**
     * Three rows give two horizontal grid lines.
     */
    private int yScaleNum=3;
    /**
     * Steps per hour; onDraw reads entries 0 to 23.
     */
    private int[] hourStepNums=new int[24];


    /**
     * The 50 px bottom margin holds the time labels.
     */
    private int margintop=10,marginleft=20,marginright=20,marginbottom=50;

    public DailyHourStepView(Context context, AttributeSet attrs) {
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

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(bgLineColor);
        int width = getWidth();
        int height = getHeight();
        Rect rect=new Rect();
        rect.left=marginleft;
        rect.right=width-marginright;
        rect.top=margintop;
        rect.bottom=height-marginbottom;
        canvas.drawRect(rect,mPaint);
        // A 540 px view gives (540-40)/25 = 20 px per column, so the first hour line is at x 40.
        float xLength=(width-marginleft-marginright)*1.0f/xScaleNum;
        //X轴刻度线
        float nextScale=rect.left+xLength;
        for(int i=0;i<xScaleNum;i++){
            if(i<xScaleNum-1){
                xScale[i]=nextScale;
                canvas.drawLine(nextScale,rect.bottom,nextScale,rect.top,mPaint);
                nextScale+=xLength;
            }
        }

        float yLength=(height-margintop-marginbottom)*1.0f/yScaleNum;
        nextScale=rect.bottom-yLength;
        // Only yScaleNum-1 lines are drawn; the box edges close the remaining rows.
        for(int i=0;i<yScaleNum;i++){
            if(i<yScaleNum-1){
                canvas.drawLine(rect.left,nextScale,rect.right,nextScale,mPaint);
                nextScale=nextScale-yLength;
            }
        }
        //设置X轴坐标
        mTextPaint.setTextSize(16f);
        // The label baseline sits one font height below the box.
        int ty=rect.bottom+getFontHeight(mTextPaint);
        for(int i=0;i<xScale.length;i++){
            String label=null;
            if(i==0){
                label=xScaleLabels[0];
            }else if(i==6){
                label=xScaleLabels[1];
            }else if(i==12){
                label=xScaleLabels[2];
            }else if(i==18){
                label=xScaleLabels[3];
            }else if(i==23){
                label=xScaleLabels[4];
            }
            if(label!=null){
                float tw=mTextPaint.measureText(label);
                canvas.drawText(label,xScale[i]-tw/2,ty,mTextPaint);
            }
        }

        // Largest hourly count across the whole array, used as the top of the scale.
        int ymax=0;
        for(int i=0;i<hourStepNums.length;i++){
            ymax=Math.max(ymax,hourStepNums[i]);
        }


        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(2);
        float lastX=0,lastY=0;
        for (int i=0;i<xScale.length;i++){
            // 全部为0时避免除以0得到NaN
            float y=rect.bottom-(ymax==0?0:hourStepNums[i]*1.0f/ymax*(height-margintop-marginbottom));
            // The largest hour maps to the plot top: 500 steps with a ymax of 1000 over a 200px
            // plot sits 100 above rect.bottom. Values are then kept at least rect.top.
            y=y<rect.top?rect.top:y;
            if(i>0){
                canvas.drawLine(lastX,lastY,xScale[i],y,mPaint);
            }
            lastX=xScale[i];
            lastY=y;
        }

    }


    private int getFontHeight(Paint mPaint)
    {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int fontH = (int) (Math.ceil(fm.descent - fm.top) + 2);
        return fontH;
    }

    public int[] getHourStepNums() {
        return hourStepNums;
    }

    public void setHourStepNums(int[] hourStepNums) {
        // Needs at least 24 entries; a longer array still counts every entry toward the scale
        // maximum, but only the first 24 are drawn.
        this.hourStepNums = hourStepNums;
        invalidate();
    }


}
