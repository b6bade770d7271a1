/*
 * Draws a line chart of morning and evening readings across seven day columns, over a background
 * split into green, orange and red horizontal bands. The constructor reads sex, age and height
 * from PUtil preferences and picks MenNormalValue or WomenNormalValue. Their result, totalY, is
 * the value that maps to the top of the plot box, and both the axis labels and the data points are
 * scaled by it. In onDraw, the day-line pass fills xScale before the data loop reads it, so that
 * order must hold. The setters replace the arrays and trigger a redraw.
 */
package com.evrovik.doctor.widget.recordreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.PUtil;

/**
 * Describe: 早晚数据折线图，背景为三段颜色区间
 */
public class RecordReportView  extends View {
    /**
     * Insets of the plot box from the view edges; the 60 px on the left leaves room for the y
     * labels drawn at x 10.
     */
    private int paddingLeft=60;
    private int paddingRight=20;
    private int borderWidth=1;
    /**
     * Band fills from top to bottom: green, orange, red.
     */
    private int[] threeColors={Color.parseColor("#00e542"),Color.parseColor("#ffaf10"),Color.parseColor("#ff0000")};
    /**
     * Index 0 colors the morning series and its legend dot, index 1 the evening series.
     */
    private int[] lineDotColors={Color.parseColor("#36f7f5"),Color.parseColor("#5a7cf9")};
    private Paint txtPaint;
    private int borderColor;
    private Paint chartPaint;
    private double totalY=0;
    /**
     * Eight equal column widths across the box give seven interior lines, one per day; xScale
     * holds their x positions after each onDraw.
     */
    private int xAxisCount=8;
    private float[] xScale=new float[xAxisCount-1];


    /**
     * Sample labels and readings are shown until the setters replace them; onDraw indexes all
     * three arrays from 0 to 6, so each needs at least seven entries.
     */
    private String[] days=new String[]{"24日","25日","26日","27日","28日","29日","30日"};
    private int[] yMoningDatas=new int[]{260,460,477,680,480,490,280};
    private int[] yNightDatas=new int[]{270,430,480,630,600,700,472};

    /**
     * These fields keep 30 and 165; the constructor's locals of the same names shadow them.
     */
    int age=30;
    int height=165;

    private IReportNormalValue reportNormalValue;

    public RecordReportView(Context context, AttributeSet attrs){
        super(context, attrs);

        txtPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setAntiAlias(true);
        txtPaint.setStrokeWidth(borderWidth);
        txtPaint.setSubpixelText(true);
        txtPaint.setTextSize(20f);
        int textColor=getResources().getColor(R.color.common_light_black_color);
        txtPaint.setColor(textColor);

        borderColor=Color.parseColor("#f2f3ee");
        chartPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

        // Missing preferences fall back to "男" and 0, so an unset profile uses the men's formula
        // with age and height 0, giving totalY 75.6; any other stored sex selects the women's
        // formula.
        PUtil pUtil=PUtil.getInstance(context);
        String sex=pUtil.getString("sex","男");
        int age=pUtil.getInt("age",0);
        int height=pUtil.getInt("height",0);
        if("男".equals(sex))
            reportNormalValue=new MenNormalValue();
        else
            reportNormalValue=new WomenNormalValue();

        totalY=reportNormalValue.caculate(age,height);

    }





    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The x axis sits 60 px above the view bottom, leaving space for the day labels and the
        // legend; the box top is at 30.
        int xaxis=height-60;
        chartPaint.setColor(borderColor);
        chartPaint.setStrokeWidth(borderWidth);
        chartPaint.setStyle(Paint.Style.STROKE);
        Rect rec = new Rect();
        rec.left = paddingLeft;
        rec.top = 30;
        rec.right = width-paddingRight;
        rec.bottom = xaxis;
        canvas.drawRect(rec, chartPaint);


        // Band boundaries are fractions of the box height H, turned into view coordinates as
        // height minus y; with a 490 px view, H is 400 and the lines fall at 190, 270 and 370.
        int y0 = (int) ((rec.bottom - rec.top)*0.75);
        int y1 = (int) ((rec.bottom - rec.top)*0.55);
        int y2 = (int) ((rec.bottom - rec.top)*0.3);

        // Each axis label is the data value at the height it is drawn, on the data points' scale.
        int chartH = rec.bottom - rec.top;
        // With H 400, rec.bottom 430 and totalY 1000, the label on the 190 line reads
        // 1000*(430-190)/400 = 600, the one on the 270 line reads 400, and the one on the 370 line
        // reads 150.
        int ytxt0 = (int) (totalY*(rec.bottom-(height-y0))/chartH);
        int ytxt1 = (int) (totalY*(rec.bottom-(height-y1))/chartH);
        int ytxt2 = (int) (totalY*(rec.bottom-(height-y2))/chartH);
        int ytxt3 = 0;

        Rect y0rec = new Rect();
        y0rec.left = rec.left;
        y0rec.right = rec.right;
        y0rec.top = 0 ;
        // Green fills from the view top down to the middle boundary, so its label at the upper
        // boundary lands inside it.
        y0rec.bottom = height - y1;
        chartPaint.setColor(threeColors[0]);
        chartPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(y0rec, chartPaint);
        canvas.drawText(ytxt0+"", 10, height-y0, txtPaint);
        // reset() restores the default FILL style, so the two remaining bands are filled as well.
        chartPaint.reset();

        Rect y1rec = new Rect();
        y1rec.left = rec.left;
        y1rec.right = rec.right;
        y1rec.top =  height - y1;
        y1rec.bottom = height - y2;
        chartPaint.setColor(threeColors[1]);
        canvas.drawRect(y1rec,chartPaint);
        canvas.drawText(ytxt1+"", 10, height-y1, txtPaint);
        chartPaint.reset();


        Rect y2rec = new Rect();
        y2rec.left = rec.left;
        y2rec.right = rec.right;
        y2rec.top = height -y2 ;
        // Red runs from the lowest boundary down to the axis, where the 0 label is drawn.
        y2rec.bottom = rec.bottom;
        chartPaint.setColor(threeColors[2]);
        canvas.drawRect(y2rec,chartPaint);
        canvas.drawText(ytxt2+"", 10, height-y2, txtPaint);
        canvas.drawText(ytxt3+"", 10, rec.bottom, txtPaint);

        // Integer width of one of eight columns; the slot after the last day line stays empty.
        int xlenght = (rec.right - rec.left) / xAxisCount;
        int startX = xlenght;


        chartPaint.reset();
        chartPaint.setColor(Color.WHITE);

        int fh = getFontHeight(txtPaint);
        for(int i=0; i<xAxisCount; i++) {
            if(i<xAxisCount-1){
                float fw = txtPaint.measureText(days[i]);
                xScale[i] = rec.left+startX;
                // Each day line runs from the axis up to the view top, past the box.
                canvas.drawLine(rec.left + startX
                        , rec.bottom
                        , rec.left + startX + 1
                        , 0, chartPaint);

                // The day label is centred on its line, one font height below the axis.
                canvas.drawText(days[i], rec.left + startX - fw / 2, rec.bottom+fh, txtPaint);
                startX += xlenght;
            }
        }




        //画数据点
        float mstartX=0,mstartY=0,nstartX=0,nstartY=0;
        for(int i=0;i<xScale.length;i++){
            chartPaint.reset();
            chartPaint.setColor(lineDotColors[0]);
            chartPaint.setStrokeWidth(2f);
            // Readings are scaled so that totalY reaches the box top: 240 with totalY 1000 and H
            // 400 sits 96 px above the axis, and readings above totalY are drawn above the box.
            float my=rec.bottom-(float) (yMoningDatas[i]/totalY)*(rec.bottom-rec.top);
            canvas.drawCircle(xScale[i],my,5f,chartPaint);
            // A segment joins to the previous point only from the second point on, so no line
            // starts at (0,0).
            if(i>0)
                canvas.drawLine(mstartX,mstartY,xScale[i],my,chartPaint);
            mstartX=xScale[i];
            mstartY=my;

            chartPaint.reset();
            chartPaint.setColor(lineDotColors[1]);
            chartPaint.setStrokeWidth(2f);
            float ny=rec.bottom-(float) (yNightDatas[i]/totalY)*(rec.bottom-rec.top);
            canvas.drawCircle(xScale[i],ny,5f,chartPaint);
            if(i>0)
                canvas.drawLine(nstartX,nstartY,xScale[i],ny,chartPaint);
            nstartX=xScale[i];
            nstartY=ny;
        }


        //底下注释
        int ly=rec.bottom+fh+20;
        chartPaint.reset();
        chartPaint.setColor(lineDotColors[0]);
        canvas.drawCircle(rec.left,ly,8,chartPaint);
        int tx=rec.left+12;
        canvas.drawText("早",tx,ly+5,txtPaint);

        chartPaint.reset();
        chartPaint.setColor(lineDotColors[1]);
        canvas.drawCircle(tx+40,ly,8,chartPaint);
        canvas.drawText("晚",tx+50,ly+5,txtPaint);
    }


    /**
     * Text height from the font top to its descent, rounded up, plus 2 px of spacing.
     */
    private int getFontHeight(Paint mPaint)
    {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int fontH = (int) (Math.ceil(fm.descent - fm.top) + 2);
        return fontH;
    }



    public int[] getyMoningDatas() {
        return yMoningDatas;
    }

    /**
     * Stores the caller's array and redraws; it must hold at least seven entries.
     */
    public void setyMoningDatas(int[] yMoningDatas) {
        this.yMoningDatas = yMoningDatas;
        invalidate();
    }

    public int[] getyNightDatas() {
        return yNightDatas;
    }

    /**
     * Same rule as the morning data: at least seven entries.
     */
    public void setyNightDatas(int[] yNightDatas) {
        this.yNightDatas = yNightDatas;
        invalidate();
    }

    public String[] getDays() {
        return days;
    }

    /**
     * Labels are read at indexes 0 to 6.
     */
    public void setDays(String[] days) {
        this.days = days;
        invalidate();
    }

    public static class ReportData {
        public String[] yDatas;
        public String[] xDatas;
    }
}
