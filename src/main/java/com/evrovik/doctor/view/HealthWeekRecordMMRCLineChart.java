/*
 * Draws a weekly line chart on a grey plot area: one column per date label, rows set by the y-axis
 * labels, a coloured line with dots for the series in mmrcDatas, and an icon under any column
 * whose aberrant value reaches 0.2. Callers fill the arrays and options through the setters, and
 * then onDraw lays out the plot box from the view size and label text and draws each layer in
 * turn. The layout fields are shared by every later step, so drawPlotArea must run first, and
 * drawAberrantIcons must run before anything that uses columnWidth or rowHeight. When isShowMMRC
 * is set, each data string is placed on the row of the matching y-axis label; otherwise it is
 * parsed as a number and scaled by baseCount and totalCount. A horizontal drag shows a vertical
 * marker and a two-line tooltip for the column under the finger.
 */
package com.evrovik.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.StringUtils;

public class HealthWeekRecordMMRCLineChart extends View {

    private Paint paint;
    private String morningLabel = "";
    /**
     * Span of values mapped onto the plot height: a value of baseCount + totalCount lands on
     * chartTop.
     */
    private double totalCount = 4;// 总的分值
    /**
     * Value placed on chartBottom; it is subtracted from each value before dividing by totalCount.
     */
    private double baseCount = 0;// 起始值
    /**
     * Score string treated as no data in numeric mode: drawValueLine and drawValueDots draw no
     * segment or dot for it.
     */
    private final String zeroText = "0";
    // 点的半径
    private int radius;
    private String[] yAxisLabels;
    private String[] dateWeeks;
    private int[] pef80;
    private int[] pef60;
    private double[] aberrantValues;// 异常值
    private boolean[][] markGrid;
    private String[] mmrcDatas;
    /**
     * Selects label mode (data matched against yAxisLabels) instead of numeric mode, for both the
     * line and the dots.
     */
    private boolean isShowMMRC;
    private int textSize;
    private int bitmapResource;
    private int[] months;

    private int originX, originY;// 原点位置
    private int chartWidth, chartHeight;// 图表的宽高
    private int chartLeft, chartTop, chartRight, chartBottom;// 坐标点
    private float columnWidth, rowHeight;// 单元格的宽高
    private int labelWidth, labelHeight;// 轴标签的宽高

    private float touchX;// 手指滑到的X位置
    private float initialTouchY;// 手指按下的Y位置
    private boolean isDragging = false;
    /**
     * 0 means not set, and the drawing code then uses 0xFF53C7E6.
     */
    private int color; // 小圆点和线条的颜色

    /**
     * Pixels added to each of the two label-height bands above the plot; see chartTop.
     */
    int gap = 5;

    public HealthWeekRecordMMRCLineChart(Context context) {
        super(context);
        initPaint();
        initDefaults();
    }

    public HealthWeekRecordMMRCLineChart(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initDefaults();
    }

    public HealthWeekRecordMMRCLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        initDefaults();
    }

    public void setIsShowMMRC(boolean isShowMMRC) {
        this.isShowMMRC = isShowMMRC;
    }

    public void setMmrcDatas(String[] mmrcDatas) {
        this.mmrcDatas = mmrcDatas;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private void initPaint() {
        // One Paint is shared by every draw step, so each step sets the colour, style or text size
        // it relies on, because the previous step's settings remain.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    private void initDefaults() {
    }

    /**
     * 设置提示文字前缀
     */
    public void setLable_morning(String string) {
        this.morningLabel = string;
    }

    /**
     * 设置总分值
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 设置最小值
     */
    public void setBaseCount(int minCount) {
        this.baseCount = minCount;
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setBitmapResource(int resource) {
        this.bitmapResource = resource;
    }

    public void setArr(boolean[][] arr) {
        this.markGrid = arr;
    }

    /**
     * 设置纵坐标的文字
     */
    public void setData(String[] data) {
        // Labels run top to bottom: index 0 sits on chartTop and the last on chartBottom, so n
        // labels give n - 1 rows. At least two labels are needed, because rowHeight divides by n -
        // 1 in int arithmetic.
        this.yAxisLabels = data;
    }

    /**
     * 设置横坐标的文字
     */
    public void setDate_week(String[] date_week) {
        // One column per entry, and the plot width is divided by this length, so it must not be
        // empty. The tooltip reads dateWeeks[i] for the selected mmrcDatas index, so it needs at
        // least as many entries as mmrcDatas.
        this.dateWeeks = date_week;
    }

    public void setPef_80(int[] pef_80) {
        this.pef80 = pef_80;
    }

    public void setPef_60(int[] pef_60) {
        this.pef60 = pef_60;
    }

    public void setAberrant(double[] aberrant) {
        // Entry i belongs to column i; see drawAberrantIcons for the thresholds.
        this.aberrantValues = aberrant;
    }

    public void setRad(int rad) {
        this.radius = rad;
    }

    public void setMonths(int[] months) {
        // Only months[0] is read, as the month shown in the tooltip for every column.
        this.months = months;
    }

    // 绘制坐标轴即x、y轴的数据
    private void drawAxisLabels(Canvas canvas) {
        // Uses chartTop, chartBottom, rowHeight and columnWidth set earlier in the same onDraw
        // pass.
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        // 绘制Y轴标签
        for (int i = 0; i < yAxisLabels.length; i++) {
            Rect r1 = new Rect();

            paint.getTextBounds(yAxisLabels[i], 0, yAxisLabels[i].length(), r1);
            int oneHeight = r1.height();// 行高
            // Baseline is half the text height below grid line i, so each label sits roughly
            // centred on its row line at the left edge.
            canvas.drawText(yAxisLabels[i], originX, chartTop + i * rowHeight + oneHeight / 2, paint);
        }

        // 绘制X轴标签
        for (int i = 0; i < dateWeeks.length; i++) {
            Rect r2 = new Rect();
            // 画日期
            paint.getTextBounds(dateWeeks[i], 0, dateWeeks[i].length(), r2);
            int d = r2.width();
            // Centred in column i, with the baseline two and a third label heights below
            // chartBottom; for example, labelHeight 30 and chartBottom = H - 75 give a baseline of
            // H - 5, just inside the view's bottom.
            canvas.drawText(dateWeeks[i], chartLeft + i * columnWidth + columnWidth / 2 - d / 2, (chartBottom + 2 * labelHeight) + labelHeight / 3, paint);

        }
    }

    // 图表内容
    private void drawPlotArea(Canvas canvas) {
        // 颜色
        Rect r1 = new Rect();
        paint.setTextSize(textSize);
        paint.setColor(getResources().getColor(R.color.common_light_grey_light));
        paint.setStyle(Paint.Style.FILL);

        // Picks the longest y label to size the margins. The last label is left out of the
        // comparison, and if label 0 is empty it stays the pick.
        String maxStr = yAxisLabels[0];
        for (int i = 1; i < (yAxisLabels.length - 1); i++) {
            if (!TextUtils.isEmpty(maxStr) && !TextUtils.isEmpty(yAxisLabels[i])) {
                if (maxStr.length() < yAxisLabels[i].length()) {
                    maxStr = yAxisLabels[i];
                }
            }
        }

        // For a label split by CRLF, only the text before the first break is measured.
        if (maxStr.contains("\r\n")) {
            String[] chars = maxStr.split("\r\n");
            paint.getTextBounds(chars[0], 0, chars[0].length(), r1);
            labelHeight = r1.height();
        } else {
            paint.getTextBounds(maxStr, 0, maxStr.length(), r1);
        }
        labelWidth = r1.width();
        labelHeight = r1.height();
        // Plot box: a fixed 100 px left margin for the y labels, two label-height-plus-gap bands
        // on top for the tooltip, and two and a half label heights below for the x labels. For
        // example, a view 400 high with labelHeight 30 gives chartTop 70 and chartBottom 325.
        chartLeft = originX + 100;
        chartTop = originY + (labelHeight + gap) * 2;
        chartRight = chartWidth;
        chartBottom = chartHeight - 2 * labelHeight - labelHeight / 2;

        Rect area = new Rect(chartLeft, chartTop, chartRight, chartBottom);
        canvas.drawRect(area, paint);
    }

    /**
     * 绘制网格虚线
     */
    private void drawDashedGrid(Canvas canvas) {
        paint.setColor(0xFFDDDDDD);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        // 虚线
        Path path = new Path();
        DashPathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
        // The dash effect is set on the shared paint only while the grid is drawn.
        paint.setPathEffect(effects);
        int dh = 1;
        // 画横向虚线
        for (int i = dh; i < yAxisLabels.length - 1; i++) {
            path.moveTo(chartLeft, chartTop + i * rowHeight);
            path.lineTo(chartRight, chartTop + i * rowHeight);
            canvas.drawPath(path, paint);
        }
        // 画纵向虚线
        for (int i = 1; i < dateWeeks.length; i++) {
            path.moveTo(chartLeft + i * columnWidth, chartTop);
            path.lineTo(chartLeft + i * columnWidth, chartBottom);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
    }

    private static float parseValue(String s) {
        // Non-numeric text counts as 0, so when baseCount is above 0 such an entry fails the
        // below-base check in drawValueLine.
        return StringUtils.MoneyFormat.isNumber(s) ? Float.parseFloat(s) : 0;
    }

    //绘制小图标
    private void drawAberrantIcons(Canvas canvas) {
        // Both divisions are done in int, so the cell sizes are truncated to whole pixels; for
        // example, 600 px over 7 columns gives 85. These fields are first set here each frame, so
        // this step must precede the axis labels, grid, dots and touch clamping.
        columnWidth = (chartRight - chartLeft) / dateWeeks.length;
        // 使y轴内框高度按纵坐标文字平均分
        rowHeight = (chartBottom - chartTop) / (yAxisLabels.length - 1);
        if (color == 0) {
            paint.setColor(0xFF53C7E6);
        } else {
            paint.setColor(color);
        }
        // The line is drawn before the icons, labels, grid and dots, so those paint over it.
        if (isShowMMRC) {
            drawLabelLine(canvas, mmrcDatas);
        } else {
            drawValueLine(canvas, mmrcDatas);
        }
        for (int i = 0; i < aberrantValues.length; i++) {
            // 确定异常点的4个边界
            int left = (int) (chartLeft + columnWidth * i + columnWidth / 2 - rowHeight / 4);
            int top = (int) (chartBottom - rowHeight / 2f);
            int right = (int) (chartLeft + columnWidth * (i + 1) - columnWidth / 2 + rowHeight / 4);
            int bottom = chartBottom;
            // Zero, negative and below-0.2 values draw nothing; 0.2 up to 0.3 uses dd2, and 0.3
            // and above uses ddd2. The bitmap is decoded again on each draw.
            if (aberrantValues[i] != 0 && aberrantValues[i] < 0.2) {
                // 小于0.2时不绘制图标
            } else if (aberrantValues[i] != 0 && aberrantValues[i] >= 0.2 && aberrantValues[i] < 0.3) {

                Rect rect = new Rect(left, top, right, bottom);
                // 将Bitmap图像绘制在矩形区域中
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
                canvas.drawBitmap(bitmap, null, rect, paint);

            } else if (aberrantValues[i] != 0 && aberrantValues[i] >= 0.3) {

                Rect rect = new Rect(left, top, right, bottom);
                // 将Bitmap图像绘制在矩形区域中
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);
                canvas.drawBitmap(bitmap, null, rect, paint);

            }
        }
    }

    /**
     * 画折线图
     */
    private void drawValueLine(Canvas canvas, String[] datas) {
        // Draws one segment for each neighbouring pair i and i + 1, from the centre of column i to
        // the centre of column i + 1. The last index has no partner, and a pair with an empty side
        // is skipped.
        for (int i = 0; i < datas.length; i++) {
            float yRange = 0;
            float startY = 0;
            float startX = 0;
            float stopY = 0;
            float stopX = 0;

            if (i == datas.length - 1 || TextUtils.isEmpty(datas[i]) || TextUtils.isEmpty(datas[i + 1])) {
                continue;
            }
            // A pair is also skipped when either value is below baseCount, so a low value breaks
            // the line on both of its sides.
            if (parseValue(datas[i]) < baseCount || parseValue(datas[i + 1]) < baseCount || zeroText.equals(mmrcDatas[i]) || zeroText.equals(mmrcDatas[i + 1])) {// 0分时不画线，
                continue;
            }

            // 开始y值
            yRange = chartBottom - chartTop;
            float startYPer = 0;
            if (StringUtils.MoneyFormat.isNumber(datas[i])) {
                startYPer = Float.parseFloat(datas[i]);
            }

            // Normalised height: with baseCount 0 and totalCount 4, value 3 gives 0.75 and y =
            // chartTop + 0.25 × plot height.
            startYPer = (float) ((startYPer - baseCount) / totalCount);
            startX = chartLeft + i * columnWidth;

            startX = startX + columnWidth / 2;
            startY = chartTop + yRange * (1 - startYPer);

            // 结束Y值
            float stopYPer = 0;
            if (StringUtils.MoneyFormat.isNumber(datas[i + 1])) {
                stopYPer = Float.parseFloat(datas[i + 1]);
            }
            stopYPer = (float) ((stopYPer - baseCount) / totalCount);

            stopX = chartLeft + i * columnWidth + columnWidth;
            stopX = stopX + columnWidth / 2;
            stopY = chartTop + yRange * (1 - stopYPer);
            if (stopYPer < 0 || startYPer < 0) {
                continue;
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /**
     * 画折线图
     */
    private void drawLabelLine(Canvas canvas, String[] datas) {
        // Same pairing as drawValueLine, but each string is located in yAxisLabels instead of
        // being parsed.
        for (int i = 0; i < datas.length; i++) {
            float yRange = 0;
            float startY = 0;
            float startX = 0;
            float stopY = 0;
            float stopX = 0;

            if (i == datas.length - 1 || TextUtils.isEmpty(datas[i]) || TextUtils.isEmpty(datas[i + 1])) {
                continue;
            }

            // 开始y值
            yRange = chartBottom - chartTop;
            // Label j maps to n - 1 - j rows above the bottom. The loop does not stop at a match,
            // so with duplicate labels the last match wins, and no match leaves -1.
            float startYPer = -1;
            for (int j = 0; j < yAxisLabels.length; j++) {
                if (yAxisLabels[j].equals(datas[i])) {
                    startYPer = yAxisLabels.length - 1 - j;
                }
            }

            // With totalCount = n - 1 and baseCount 0, the point lands on its label's grid line: 5
            // labels with a match at j = 1 give 3 / 4 = 0.75, so y = chartTop + 0.25 × range,
            // which is the line of label 1.
            startYPer = (float) ((startYPer - baseCount) / totalCount);
            startX = chartLeft + i * columnWidth;

            startX = startX + columnWidth / 2;
            startY = chartTop + yRange * (1 - startYPer);

            // 结束Y值
            float stopYPer = -1;
            for (int j = 0; j < yAxisLabels.length; j++) {
                if (yAxisLabels[j].equals(datas[i + 1])) {
                    stopYPer = yAxisLabels.length - 1 - j;
                }
            }
            stopYPer = (float) ((stopYPer - baseCount) / totalCount);

            stopX = chartLeft + i * columnWidth + columnWidth;
            stopX = stopX + columnWidth / 2;
            stopY = chartTop + yRange * (1 - stopYPer);
            // Drops the segment when either end is negative, as an unmatched -1 is when baseCount
            // is 0.
            if (stopYPer < 0 || startYPer < 0) {
                continue;
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /**
     * Label-mode dots: each non-empty entry is looked up in yAxisLabels as in drawLabelLine and
     * gets a filled circle of the set radius at its column centre. Unmatched entries keep -999 and
     * are skipped, and unlike numeric mode, an entry "0" is drawn if it matches a label.
     */
    private void drawMmrcDots(Canvas canvas) {
        if (color == 0) {
            paint.setColor(0xFF53C7E6);
        } else {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mmrcDatas.length; i++) {
            float yRange = 0;
            float startY = 0;
            float startX = 0;

            if (TextUtils.isEmpty(mmrcDatas[i])) {
                continue;
            }

            yRange = chartBottom - chartTop;
            float startYPer = -999;
            for (int j = 0; j < yAxisLabels.length; j++) {
                if (yAxisLabels[j].equals(mmrcDatas[i])) {
                    startYPer = yAxisLabels.length - 1 - j;
                }
            }
            startYPer = (float) ((startYPer - baseCount) / totalCount);
            if (startYPer < 0) {
                continue;
            }
            startX = chartLeft + i * columnWidth;
            startX = startX + columnWidth / 2;
            startY = chartTop + yRange * (1 - startYPer);
            canvas.drawCircle(startX, startY, radius, paint);
        }
    }

    /**
     * Numeric-mode dots at each column centre. Entries that are empty or "0" get none, and any
     * other non-numeric text is placed as value 0.
     */
    private void drawValueDots(Canvas canvas) {
        if (color == 0) {
            paint.setColor(0xFF53C7E6);
        } else {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mmrcDatas.length; i++) {
            float yRange = 0;
            float startY = 0;
            float startX = 0;

            if (TextUtils.isEmpty(mmrcDatas[i]) || zeroText.equals(mmrcDatas[i])) {// 0分时不画点
                continue;
            }

            yRange = chartBottom - chartTop;
            float startYPer = 0;
            if (StringUtils.MoneyFormat.isNumber(mmrcDatas[i])) {
                startYPer = Float.parseFloat(mmrcDatas[i]);
            }
            startYPer = (float) ((startYPer - baseCount) / totalCount);
            startX = chartLeft + i * columnWidth;
            startX = startX + columnWidth / 2;
            startY = chartTop + yRange * (1 - startYPer);
            canvas.drawCircle(startX, startY, radius, paint);
        }
    }

    /**
     * The line uses the touchX argument, while the column choice and text use the field; onDraw
     * passes the field, so the two agree.
     */
    public void drawTouchIndicator(Canvas canvas, float touchX) {
        paint.setColor(Color.BLACK);
        // The marker runs from chartBottom up to one rowHeight above chartTop, into the tooltip
        // band.
        canvas.drawLine(touchX, chartBottom, touchX, chartTop - rowHeight, paint);

        int paddingY = 5;
        float baseY = originY + labelHeight;
        Rect r = new Rect();
        // Measures the prefix plus six digits as a fixed-size box: its height spaces the two text
        // lines, and its width shifts the text left in the right half.
        paint.getTextBounds(morningLabel + "999999", 0, (morningLabel + "999999").length(), r);
        int textHeight = r.height();
        int maxWidth = r.width();
        int timesInterval = textHeight + paddingY;
        for (int i = 0; i < mmrcDatas.length; i++) {
            // Finds the column whose span holds touchX; touch clamping keeps touchX between the
            // first and last column centres.
            if (this.touchX >= chartLeft + columnWidth * i && this.touchX < chartLeft + columnWidth * (i + 1)) {

                // Columns in the first half (i ≤ length / 2) put the text to the right of the
                // marker, and later columns put it to the left by the box width, so it extends
                // toward the chart's middle.
                if (i <= mmrcDatas.length / 2) {
                    canvas.drawText(months[0] + "月" + dateWeeks[i], this.touchX, baseY, paint);
                    canvas.drawText(morningLabel + mmrcDatas[i], this.touchX, baseY + timesInterval, paint);
                } else {
                    canvas.drawText(months[0] + "月" + dateWeeks[i], this.touchX - maxWidth, baseY, paint);
                    canvas.drawText(morningLabel + mmrcDatas[i], this.touchX - maxWidth, baseY + timesInterval, paint);
                }
                break;
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is recomputed in every frame from the current size, and the call order below
        // matters because each step reads fields set by earlier ones.
        originX = 0;
        originY = 0;
        chartWidth = this.getRight() - this.getLeft();
        chartHeight = this.getBottom() - this.getTop();

        drawPlotArea(canvas);
        drawAberrantIcons(canvas);
        drawAxisLabels(canvas);
        drawDashedGrid(canvas);
        if (isShowMMRC) {
            drawMmrcDots(canvas);
        } else {
            drawValueDots(canvas);
        }
        // The marker shows only after a horizontal move: ACTION_DOWN sets touchX but not
        // isDragging, and resetTouch zeroes touchX to hide it.
        if (touchX != 0 && isDragging) {
            drawTouchIndicator(canvas, touchX);
        }
    }

    /**
     * Down position, kept apart from touchX, which is clamped and overwritten on moves; the
     * direction test compares against it.
     */
    private float downTouchX = 0;// 手指按下的X位置

    private boolean pendingParentLock = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks the parent not to intercept on the first event this view gets and on each new
        // down.
        if (pendingParentLock || event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            pendingParentLock = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                downTouchX = event.getX();
                initialTouchY = event.getY();
                // Clamps to the centres of the first and last columns; for example, chartLeft 100,
                // columnWidth 85 and 7 entries give a range of 142.5 to 652.5.
                if (touchX < chartLeft + columnWidth / 2) {
                    touchX = chartLeft + columnWidth / 2;
                }
                if (touchX > chartLeft + (mmrcDatas.length - 1) * columnWidth + columnWidth / 2) {
                    touchX = chartLeft + (mmrcDatas.length - 1) * columnWidth + columnWidth / 2;
                }
                break;
            // ACTION_UP falls through into default, so up, cancel and any other action all clear
            // the marker and pass the event to View.
            case MotionEvent.ACTION_UP:
                resetTouch();
            default:

                resetTouch();
                return super.onTouchEvent(event);
            // This case is written after default, but Java matches cases by value, so moves still
            // land here.
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                float y = event.getY();

                // The direction is judged only until dragging starts; after that, vertical motion
                // no longer releases the parent.
                if (!isDragging) {
                    // 竖直方向滑动时不处理
                    if (Math.abs((initialTouchY - y)) > Math.abs((downTouchX - touchX))) {
                        // Hands the rest of the gesture back to the parent and drops the marker.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        resetTouch();
                        return false;
                    }
                }

                if (touchX < chartLeft + columnWidth / 2) {
                    touchX = chartLeft + columnWidth / 2;
                }
                if (touchX > chartLeft + (mmrcDatas.length - 1) * columnWidth + columnWidth / 2) {
                    touchX = chartLeft + (mmrcDatas.length - 1) * columnWidth + columnWidth / 2;
                }
                // Set only after the direction test passes, so later moves skip that test.
                isDragging = true;
                invalidate();
                break;
        }
        return true;
    }

    private void resetTouch() {
        // A touchX of 0 is the hidden state checked in onDraw, and invalidate redraws the view
        // without the marker.
        touchX = 0;
        isDragging = false;
        invalidate();
        downTouchX = 0;
        initialTouchY = 0;
    }

}
