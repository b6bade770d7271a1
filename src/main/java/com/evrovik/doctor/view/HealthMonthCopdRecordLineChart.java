/*
 * Draws one month of readings on a grey plot area: morning and night values as solid polylines
 * with dots, two dashed reference series, threshold icons along the bottom, and the y and x
 * labels. onDraw rebuilds the geometry on each pass. drawHeaderRect sets the chart bounds from the
 * text size, and drawChartContent derives stepX and stepY from those bounds and the array lengths.
 * The later label, grid, dot and touch passes reuse these values. Values map linearly from
 * baseCount at the bottom to totalCount at the top, and zero entries are skipped. Dragging
 * sideways shows a vertical line with that day's values. The data, days, morning, night, both
 * reference arrays and aberrant must be set before the first draw.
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
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrovik.doctor.R;

public class HealthMonthCopdRecordLineChart extends View {
	private String morningLabel = "早：";
	private String nightLabel = "晚：";
	private int gridLineCount;
	/**
	 * The y-axis labels, drawn from top to bottom with one per grid line. The length sets stepY as
	 * (plot height)/(length-1), and the text of the first label sets the label size used for
	 * layout.
	 */
	private String[] data;// y轴数据
	/**
	 * One entry per column; the length sets stepX, and only every third entry is drawn as a label.
	 */
	private String[] days;// x轴数据
	private int[] morningData;// 早晨数据
	private int[] nightData;// 晚间数据
	/**
	 * Reference series drawn as dashed lines; zero entries are skipped, but the line continues
	 * across them.
	 */
	private int[] pef80Data;
	private int[] pef60Data;
	private String[] mmrcDatas;
	/**
	 * Per-day ratios that pick icons. A value of 0 means no icon. At 0.2 and up the chart draws
	 * one icon, and at 0.3 and up another. The touch readout also shows a third icon for ratios
	 * below 0.2.
	 */
	private double[] aberrant;// 异常数据
	private int[] months;// 月份
	/**
	 * A value equal to totalCount maps to chartTop. Example: with base 100 and total 999, a value
	 * of 549.5 gives a ratio of 0.5, which is the middle of the plot.
	 */
	private double totalCount = 999;// y轴最大值
	/**
	 * Solid lines and dots skip values below this; the dashed series do not.
	 */
	private double baseCount = 100;// y轴最小值
	private int textSize;// 文字大小
	private boolean mmrcEnabled; // mmrc是否开启
	private Paint paint;
	private  int morningColor;
	private  int nightColor;

	private int viewWidth;
	private int viewHeight;
	private int plotTop;
	private int plotLeft;
	private int chartBottom;
	private int chartTop;
	private int chartRight;
	private int chartLeft;

	private float stepX;
	private float stepY;
	private int labelWidth;
	private int labelHeight;

	/**
	 * Starts at 0 until setRad is called.
	 */
	private int radius; // 圆点的半径

	/**
	 * touchX is the clamped x of the indicator, and 0 means none. touchDownX and touchDownY record
	 * where the gesture started so a drag can be judged horizontal or vertical.
	 */
	private float touchX;
	private boolean touching = false;
	private float touchDownX = 0;
	private boolean allowParentIntercept = true;
	private float touchDownY;

	private boolean[][] highlightFlags;

	/**
	 * Pixel gap between stacked text lines, used both for chartTop and for the line spacing of the
	 * touch readout.
	 */
	int padding = 5;// 数据之间的间距行

	public HealthMonthCopdRecordLineChart(Context context) {
		super(context);
		initPaint();
		init();
	}

	public void setMmrcDatas(String[] mmrcDatas) {
		this.mmrcDatas = mmrcDatas;
	}
	public void setMorningColor(int color) {
		this.morningColor = color;
	}
	public void setNightColor(int color) {
		this.nightColor = color;
	}

	private void initPaint() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
	}

	private void init() {

	}

	public HealthMonthCopdRecordLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		init();
	}

	public HealthMonthCopdRecordLineChart(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
		init();
	}

	public void setLable_morning(String lable) {
		this.morningLabel = lable;
	}

	public void setLable_night(String lable) {
		this.nightLabel = lable;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setBaseCount(int baseCount) {
		this.baseCount = baseCount;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setData(String[] data) {
		this.data = data;
	}

	public void setDays(String[] days) {
		this.days = days;
	}

	public void setMorning_data(int[] morning_data) {
		this.morningData = morning_data;
	}

	public void setNight_data(int[] night_data) {
		this.nightData = night_data;
	}
	public void setPef_80(int[] pef80Data) {
		this.pef80Data = pef80Data;
	}
	public void setPef_60(int[] pef60Data) {
		this.pef60Data = pef60Data;
	}

	public void setAberrant(double[] aberrant) {
		this.aberrant = aberrant;
	}

	public void setRad(int rad) {
		this.radius = rad;
	}

	public void setMonths(int[] months) {
        this.months = months;
    }
	/**
	 * 绘制左侧 y轴 坐标及x 轴一行坐标
	 *
	 * @param canvas
	 */
	private void drawLabels(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);


		for (int i = 0; i < data.length; i++) {
			Rect rect = new Rect();
			paint.getTextBounds(data[i], 0, data[i].length(), rect);
			int height = rect.height();
			// The baseline sits half a text height below grid line i, which roughly centers each
			// label on its line.
			canvas.drawText(data[i], plotLeft, height/2 + chartTop + i * stepY, paint);
		}

		for (int i = 0; i < days.length; i++) {
			// Labels go on columns 0, 3, 6 and so on, each centered in its column. Example: with
			// stepX 20 and a label 14 px wide, the text starts at chartLeft + i*20 + 3.
			if (i % 3 == 0) {
				if (i <= days.length - 1) {
					if (!TextUtils.isEmpty(days[i])) {
						Rect rect = new Rect();
						paint.getTextBounds(days[i], 0, days[i].length(), rect);
						int width = rect.width();
						// The baseline is 2⅓ label heights below chartBottom, inside the 2½-height
						// strip that drawHeaderRect leaves free below the plot.
						canvas.drawText(days[i], chartLeft + i * stepX +stepX/2 - width/2,
								 chartBottom + labelHeight * 2 + labelHeight / 3, paint);
					}
				}
			}
		}
	}

	/**
	 * 灰色区域
	 *
	 * @param canvas
	 */
	private void drawHeaderRect(Canvas canvas) {
		Rect rect = new Rect();
		paint.setTextSize(textSize);
		paint.setColor(getResources().getColor(R.color.common_light_grey_light));
		paint.setStyle(Paint.Style.FILL);
		//计算字符宽高
		if (data[0].contains("\r\n")){
			String[] strings = data[0].split("\r\n");
			paint.getTextBounds(strings[0], 0, strings[0].length(), rect);
			labelHeight = rect.height();
		}else {
			paint.getTextBounds(data[0], 0, data[0].length(), rect);
		}
		labelWidth = rect.width();
		labelHeight = rect.height();
		// The fixed 100 px margin on the left is where the y labels are drawn.
		chartLeft = plotLeft + 100;
		// Three text rows, each label height plus padding, are left above the plot for the touch
		// readout. Example: with labelHeight 20 and padding 5, chartTop is 75.
		chartTop = plotTop + (labelHeight + padding) * 3;
		chartRight = viewWidth;
		// Two and a half label heights are left under the plot for the day labels.
		chartBottom = viewHeight - labelHeight * 2 - labelHeight / 2;
		Rect rect1 = new Rect(chartLeft, chartTop, chartRight, chartBottom);
		canvas.drawRect(rect1, paint);
	}

	/**
	 * 坐标虚线
	 *
	 * @param canvas
	 */
	private void drawDashedGrid(Canvas canvas) {
		// 布局浅灰色
		paint.setColor(0xffdddddd);

		paint.setStrokeWidth(1f);
		paint.setStyle(Paint.Style.STROKE);

		DashPathEffect effect = new DashPathEffect(new float[] { 10, 10 }, 0);
		paint.setPathEffect(effect);
		Path path = new Path();

		// Only interior rows 1 to length-2 get dashed lines; the top and bottom edges of the grey
		// rectangle stand in for the outer rows.
		for(int i=1;i<this.data.length-1;i++){
			path.moveTo(chartLeft, chartTop + i * stepY);
			path.lineTo(chartRight, chartTop + i * stepY);
			canvas.drawPath(path, paint);
		}
		// The dash effect is cleared so that later strokes drawn with the shared paint come out
		// solid.
		paint.setPathEffect(null);


	}

	private void applyMorningColor() {
		// A color of 0 counts as unset and falls back to the default, so fully transparent black
		// cannot be chosen.
		if (this.morningColor == 0) {
			paint.setColor(0xff50c8e6);
		} else paint.setColor(this.morningColor);
	}
	private void applyNightColor() {
		if (this.nightColor == 0) {
			paint.setColor(0xff5383e4);
		} else paint.setColor(this.nightColor);
	}
	/**
	 * 画图
	 *
	 * @param canvas
	 */
	private void drawChartContent(Canvas canvas) {

		// Both divisions use ints, so leftover pixels are dropped. Example: a 625 px wide plot
		// with 30 days gives stepX 20. data needs at least two entries, or the second line divides
		// by zero.
		stepX = (chartRight - chartLeft) / (days.length);
		stepY = (chartBottom - chartTop) / (data.length-1);

		// Series drawn later paint over earlier ones: morning first, then night, then the two
		// dashed series.
		applyMorningColor();

		drawPolyline(canvas, morningData);

		applyNightColor();
		drawPolyline(canvas, nightData);

		paint.setColor(getResources().getColor(R.color.green));
		drawDashedSeries(canvas, pef80Data);
		paint.setColor(0xfff5401b);
		drawDashedSeries(canvas, pef60Data);

		// 画异常图标

		for (int i = 0; i < aberrant.length; i++) {
			
			// The icon's left edge is the column center moved left by a quarter of stepY, and its
			// top is half a row above chartBottom plus half the bitmap's height.
			int cX = (int) (chartLeft + i * stepX + stepX/2 - stepY/4);
			int cY = (int) (chartBottom - stepY/2);
			Bitmap bpt = null;
			// Ratios below 0.2 get no icon on the chart, although the touch readout does show one
			// for them.
			if (aberrant[i] != 0 && aberrant[i] < 0.2) {
				// 低于 0.2 不显示图标
			} else if (aberrant[i] != 0 && aberrant[i] >= 0.2 && aberrant[i] < 0.3) {
				bpt = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
			} else if (aberrant[i] != 0 && aberrant[i] >= 0.3) {
				bpt = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);
			}
			if (bpt!=null){
				canvas.drawBitmap(bpt, cX, cY + bpt.getHeight() / 2, null);
			}
			
		}

	}

	private void drawPolyline(Canvas canvas,int [] data) {
		for (int i = 0; i < data.length; i++) {
			// Each pass draws the segment from i to i+1, so the last point has no segment of its
			// own.
			if (i == (data.length - 1))
				continue;// 判断是不是最后一个

			// 绘制折线（实线）
			if (data[i] != 0
					&& data[i + 1] != 0
					&& data[i] >= baseCount && data[i+1]>=baseCount) {

				float height = chartBottom - chartTop;
				// Example: base 100, total 999, a plot height of 300 and a value of 549.5 give a
				// ratio of 0.5, so startY is chartTop + 150. Values above totalCount land above
				// chartTop.
				float startYRatio = (float) ((data[i]-baseCount) / (totalCount-baseCount));
				float startY = chartTop + height*(1-startYRatio);
				float startX = chartLeft + i * stepX + stepX/2;
				float stopYRatio = (float) ((data[i + 1]-baseCount) / (totalCount-baseCount));
				float stopY = chartTop + height*(1-stopYRatio);
				float stopX = chartLeft + (i+1) * stepX + stepX/2;
				canvas.drawLine(startX, startY, stopX,
						stopY, paint);
			}


		}
	}

	private void drawDashedSeries(Canvas canvas,int [] data) {
		//折线虚线
		paint.setStrokeWidth(1f);
		paint.setStyle(Paint.Style.STROKE);

		DashPathEffect effect = new DashPathEffect(new float[] { 10, 10 }, 0);
		paint.setPathEffect(effect);

		Path path = new Path();
		for (int i = 0; i < data.length; i++) {
			// Zeros are skipped without restarting the path, so the dashed line joins the nearest
			// non-zero points on either side. Values below baseCount map below chartBottom.
			if (data[i]==0)continue;
			float height = chartBottom - chartTop;
			float stopYFloat = (float) ((data[i]-baseCount) / (totalCount-baseCount));
			float stopY = chartTop + height*(1-stopYFloat);
			float stopX = chartLeft + i * stepX + stepX/2;
			if (path.isEmpty()){
				path.moveTo(stopX, stopY);
			}else {
				path.lineTo(stopX, stopY);
			}
			canvas.drawPath(path, paint);
		}
		paint.setPathEffect(null);
	}
	/**
	 * 绘制实折线的点
	 *
	 * @param canvas
	 */
	private void drawDots(Canvas canvas) {

		applyMorningColor();
		paint.setStyle(Paint.Style.FILL);
		// Dots use the same rules as the lines (non-zero and at least baseCount), so a lone valid
		// day between gaps still gets a dot even though it has no segment.
		for (int j = 0; j < morningData.length; j++) {
			if (morningData[j] != 0) {
				if (morningData[j] >= baseCount){
					float height = chartBottom - chartTop;
					float y = (float) ((morningData[j]-baseCount) / (totalCount-baseCount));
					float cy = chartTop + height*(1-y);
					float cx = chartLeft + j * stepX +stepX/2;
					canvas.drawCircle(cx, cy, radius, paint);
				}

			}
		}

		
		applyNightColor();

		for (int j = 0; j < nightData.length; j++) {
			if (nightData[j] != 0) {
				if (nightData[j] >= baseCount) {
					float height = chartBottom - chartTop;
					float y = (float) ((nightData[j]-baseCount) / (totalCount-baseCount));
					float cy = chartTop + height*(1-y);
					float cx = chartLeft + j * stepX +stepX/2;
					canvas.drawCircle(cx, cy, radius, paint);
				}
			}
		}
	}

	/**
	 * 异常数据图标
	 *
	 * @param aberrant
	 * @param canvas
	 * @param startP
	 */
	private void drawAberrantIcon(double aberrant, Canvas canvas, Point startP,
			boolean left) {
		Bitmap bpt = null;
		// 需要显示 根据数据比例
		if (aberrant != 0 && aberrant < 0.2) {
			bpt = BitmapFactory.decodeResource(getResources(), R.drawable.d2);

		} else if (aberrant != 0 && aberrant >= 0.2 && aberrant < 0.3) {
			bpt = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);

		} else if (aberrant != 0 && aberrant >= 0.3) {
			bpt = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);
		}
		if (bpt != null) {
			// With left set, the icon's right edge sits at startP.x, so it extends away from the
			// readout on the right half of the chart.
			if (left) {
				canvas.drawBitmap(bpt, startP.x - bpt.getWidth(), startP.y
						+ bpt.getHeight() / 2, null);
			} else
				canvas.drawBitmap(bpt, startP.x, startP.y + bpt.getHeight() / 2,
						null);
		}
	}

	/**
	 * 显示手指按下后的效果
	 *
	 * @param canvas
	 */
	public void drawTouchIndicator(Canvas canvas, float x) {

		paint.setColor(Color.BLACK);
		// The line runs from the bottom of the plot up to the very top of the view, through the
		// readout area.
		canvas.drawLine(x, chartBottom, x, plotTop, paint);

		float py = plotTop + labelHeight;
		Rect rect = new Rect();
		// The label is measured with a five-digit number as a fixed width for the text block, and
		// this width is used to move the readout left of the line.
		paint.getTextBounds(morningLabel + 99999, 0, (morningLabel + 99999).length(), rect);
		int height = rect.height();
		int width = rect.width();
		int space = padding + height;
		//纵向坐标轴到屏幕中间之前
		for (int i = 0; i < morningData.length; i++) {
			// Finds the column whose span [chartLeft + i*stepX, chartLeft + (i+1)*stepX) contains
			// touchX.
			if (touchX >= chartLeft + stepX * i
					&& touchX < chartLeft + stepX * (i + 1)) {
				// On the left half, the text starts at the line; on the right half, it starts one
				// block width to the left, which keeps the readout inside the view.
				if (i < morningData.length / 2){
					canvas.drawText(days[i]+"日", touchX, py, paint);
					canvas.drawText(morningLabel + morningData[i], touchX, py + space, paint);
					canvas.drawText(nightLabel + nightData[i], touchX, py + space*2, paint);
					Point startP = new Point((int) (touchX + width),(int) (chartTop -stepY - height/2));
					drawAberrantIcon(aberrant[i], canvas, startP, false);
				} else {
					canvas.drawText(days[i]+"日", touchX - width, py, paint);
					canvas.drawText(morningLabel + morningData[i], touchX - width, py + space, paint);
					canvas.drawText(nightLabel + nightData[i], touchX - width, py + space*2, paint);
					Point startP = new Point((int) (touchX - width),(int) (chartTop -stepY - height/2));
					drawAberrantIcon(aberrant[i], canvas, startP, true);
				}
				break;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The geometry is rebuilt on every draw from the current bounds, so it follows size
		// changes without onSizeChanged.
		plotLeft=0;
		plotTop=0;
		viewWidth = getRight() - getLeft();//整个view宽度
		viewHeight = getBottom() - getTop();//整个view的高度

		// The order matters: drawHeaderRect sets the chart bounds, drawChartContent sets stepX and
		// stepY, and the labels, grid, dots and indicator then use both.
		drawHeaderRect(canvas);

		drawChartContent(canvas);
		drawLabels(canvas);

		drawDashedGrid(canvas);

		drawDots(canvas);

		// resetTouch sets touchX to 0, so the indicator shows only during an active drag.
		if (touchX != 0 && touching)
			drawTouchIndicator(canvas, touchX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs once per gesture; allowParentIntercept is set back to true when the gesture ends.
		if (allowParentIntercept) {
			// Takes the gesture from the parent at its first event; a mostly vertical move later
			// hands it back.
			getParent().requestDisallowInterceptTouchEvent(true);
			allowParentIntercept = false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchDownX = event.getX();
			touchDownY = event.getY();

			// touchX is clamped to lie between the centers of the first and last columns. Example:
			// with chartLeft 100, stepX 20 and 30 points, the range is 110 to 690.
			if (touchX < chartLeft + stepX / 2) {
				touchX = chartLeft + stepX / 2;
			}
			if (touchX > chartLeft + (morningData.length - 1) * stepX
					+ stepX / 2) {
				touchX = chartLeft + (morningData.length - 1) * stepX + stepX
						/ 2;
			}
			// Returning true on ACTION_DOWN is what makes the view receive the moves that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();

			float moveY = event.getY();
			// The drag continues if it has already started, or if the horizontal distance from the
			// down point is at least the vertical one. Example: a move of 12 px sideways and 8 px
			// down continues, while 3 px sideways and 10 px down hands the gesture back.
			if (touching
					|| Math.abs(touchDownY - moveY) <= Math.abs(touchDownX
							- touchX)) {
				// 已在拖动或横向滑动，继续处理
			} else {
				// The parent may intercept again, so a vertical drag can scroll it; the indicator
				// is cleared and the move is not consumed.
				getParent().requestDisallowInterceptTouchEvent(false);
				resetTouch();
				return false;
			}

			if (touchX < chartLeft + stepX / 2) {
				touchX = chartLeft + stepX / 2;
			}
			if (touchX > chartLeft + (morningData.length - 1) * stepX
					+ stepX / 2) {
				touchX = chartLeft + (morningData.length - 1) * stepX + stepX
						/ 2;
			}
			// touching is set only on the first accepted move, so a tap alone never shows the
			// indicator.
			touching = true;
			invalidate();
			break;
		default:
			// Up, cancel and any other action end the gesture: the indicator is cleared and the
			// next gesture claims the parent again.
			resetTouch();
			allowParentIntercept = true;
			return super.onTouchEvent(event);
		}

		return true;
	}

	private void resetTouch() {
		// touchX at 0 and touching at false each suppress the indicator in onDraw; invalidate then
		// redraws the chart without it.
		touchX = 0;
		touching = false;
		invalidate();
		touchDownX = 0;
		touchDownY = 0;
	}

}
