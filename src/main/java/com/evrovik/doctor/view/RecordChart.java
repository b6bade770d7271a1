/*
 * Draws a grid chart: a grey background block, row labels from Data down its left side, column
 * labels from Date_week beneath it, dashed inner grid lines, and an image in each cell whose arr
 * flag is set. onDraw measures the view, then drawBackgroud derives the background rectangle,
 * drawContent derives the cell size from it, and drawText and drawLine reuse both, so this order
 * must be kept. Every step shares one Paint and resets its color and style as needed. Data,
 * Date_week and arr must be set before the first draw.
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
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evrovik.doctor.R;

/**
 * 执行计划表格
 */
public class RecordChart extends View {

	private Paint paint;

	/**
	 * 开始坐标值
	 */
	private int XPoint;
	private int YPoint;
	/**
	 * 结束坐标值
	 */
	private int XPoint_Bottom;
	private int YPoint_Bottom;
	/**
	 * 背景区域的坐标值
	 */
	private int Bg_XPoint;
	private int Bg_YPoint;
	private int Bg_XPoint_Bottom;
	private int Bg_YPoint_Bottom;
	private int textWidth;
	private int textHeight;
	// 每个格子的宽度和高度。
	private float width;
	private float height;
	private int size;
	// 控件上第一列的字
	private String[] Data;
	private String[] Date_week;
	// 每个格子是否绘制选中图片的布尔数组。
	private boolean[][] arr;
	private int id;

	public RecordChart(Context context) {
		super(context);
		initPaint();
		initDate();
	}

	public RecordChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		initDate();
	}

	public RecordChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
		initDate();
	}

	/**
	 * 初始化画笔，设置画笔的样式
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
	}

	private void initDate() {
	}

	/**
	 * 设置字体的大小
	 * 
	 * @param size
	 */
	public void setTextSize(int size) {
		this.size = size;
	}

	/**
	 * 设置选择图片
	 * 
	 * @param id
	 */
	public void setBitmapResource(int id) {
		this.id = id;
	}

	/**
	 * 给选择情况赋值
	 * 
	 * @param arr
	 */
	public void setArr(boolean[][] arr) {
		this.arr = arr;
	}

	public void setData(String[] data) {
		this.Data = data;
	}

	public void setDate_week(String[] date_week) {
		this.Date_week = date_week;
	}

	/**
	 * 绘制文字
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setTextSize(size);
		paint.setStyle(Paint.Style.FILL);
		// Each label is centred in its row, with the baseline at row top + (height - textHeight)/2
		// + textHeight, lifted 6px; for row 0 of a 50px row with 20px text that is 0 + 15 + 20 - 6
		// = 29.
		for (int i = 0; i < Data.length; i++) {
			Rect r = new Rect();
			paint.getTextBounds(Data[i], 0, Data[i].length(), r);
			int textHeight = r.height();
			// Only the first line is measured; it moves up by half a text height and the second
			// line moves down by half, so the pair straddles the single-line position.
			if (Data[i].contains("\r\n")) {
				String[] strDoubleLine = Data[i].split("\r\n");
				paint.getTextBounds(strDoubleLine[0], 0,
						strDoubleLine[0].length(), r);
				textHeight = r.height();
				canvas.drawText(strDoubleLine[0], XPoint, YPoint + i
						* height + (height - textHeight) / 2 + textHeight - 6f
						- textHeight / 2, paint);
				canvas.drawText(strDoubleLine[1], XPoint, YPoint + i
						* height + (height - textHeight) / 2 + textHeight
						+ textHeight / 2, paint);
			} else {
				canvas.drawText(Data[i], XPoint, YPoint + i * height
						+ (height - textHeight) / 2 + textHeight - 6f, paint);
			}

		}
		// textHeight here is the field set in drawBackgroud, so with a background bottom of 370
		// and 20px text the labels sit on baseline 370 + 20 + 6 = 396, centred under each column.
		for (int i = 0; i < Date_week.length; i++) {
			Rect r = new Rect();
			paint.getTextBounds(Date_week[i], 0, Date_week[i].length(), r);
			int textWidth = r.width();

			canvas.drawText(Date_week[i],
					Bg_XPoint + i * width + width / 2 - textWidth / 2,
					Bg_YPoint_Bottom + textHeight + textHeight / 3, paint);
		}
	}

	/**
	 * 绘制背景
	 */
	private void drawBackgroud(Canvas canvas) {

		Rect r = new Rect();
		paint.setTextSize(size);
		paint.setColor(getResources().getColor(R.color.common_light_grey_light));
		paint.setStyle(Paint.Style.FILL);
		// Only Data[0] is measured, so the label column width and the bottom strip come from the
		// first row label alone.
		if (Data[0].contains("\r\n")) {
			String[] strDoubleLine = Data[0].split("\r\n");
			paint.getTextBounds(strDoubleLine[0], 0,
					strDoubleLine[0].length(), r);
			textHeight = r.height();
		} else {
			paint.getTextBounds(Data[0], 0, Data[0].length(), r);
		}

		textWidth = r.width();
		textHeight = r.height();

		// Leaves 1.5 label widths on the left and 1.5 text heights at the bottom for labels;
		// textWidth 40 gives a left edge of 60, and a 400px-tall view with 20px text gives a
		// bottom of 370.
		Bg_XPoint = XPoint + textWidth + textWidth / 2;
		Bg_YPoint = YPoint;
		Bg_XPoint_Bottom = XPoint_Bottom;
		Bg_YPoint_Bottom = YPoint_Bottom - textHeight - textHeight / 2;
		Rect r1 = new Rect(Bg_XPoint, Bg_YPoint, Bg_XPoint_Bottom,
				Bg_YPoint_Bottom);
		canvas.drawRect(r1, paint);
	}

	/**
	 * 绘制背景的虚线
	 */
	private void drawLine(Canvas canvas) {

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffdddddd);
		paint.setStrokeWidth(1);
		PathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
		paint.setPathEffect(effects);
		Path mPath = new Path();
		// Loops start at 1, so only inner lines are drawn. The path is never reset, so each
		// drawPath also strokes all earlier segments.
		for (int i = 1; i < Data.length; i++) {
			mPath.moveTo(Bg_XPoint, Bg_YPoint + i * height);
			mPath.lineTo(Bg_XPoint_Bottom, Bg_YPoint + i * height);
			canvas.drawPath(mPath, paint);
		}
		for (int i = 1; i < Date_week.length; i++) {
			mPath.moveTo(Bg_XPoint + i * width, Bg_YPoint);
			mPath.lineTo(Bg_XPoint + i * width, Bg_YPoint_Bottom);
			canvas.drawPath(mPath, paint);
		}
	}

	/**
	 * 绘制主体
	 */
	private void drawContent(Canvas canvas) {

		// Divides as integers before storing a float: a 705px-wide area with 7 columns gives 100px
		// cells, leaving 5px unused.
		width = (Bg_XPoint_Bottom - Bg_XPoint) / Date_week.length;
		height = (Bg_YPoint_Bottom - Bg_YPoint) / Data.length;

		// 绘制选择的情况
		for (int i = 0; i < Data.length; i++) {
			for (int j = 0; j < Date_week.length; j++) {
				if (arr[i][j]) {
					// The image fills the middle half of the cell, inset a quarter cell on each
					// side.
					Rect r = new Rect(
							(int) (Bg_XPoint + j * width + width / 4),
							(int) (Bg_YPoint + i * height + height / 4),
							(int) (Bg_XPoint + (j + 1) * width - width / 4),
							(int) (Bg_YPoint + (i + 1) * height - height / 4));
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
							id);
					canvas.drawBitmap(bitmap, null, r, paint);
				}
			}
		}

	}

	/**
	 * drawBackgroud sets its own grey before anything is drawn, so this color is replaced on the
	 * next draw.
	 */
	public void setPaintColor(int color) {
		paint.setColor(color);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 这是初始化坐标原点。
		XPoint = 0;
		YPoint = 0;
		XPoint_Bottom = getRight() - getLeft();
		YPoint_Bottom = getBottom() - getTop();
		drawBackgroud(canvas);
		drawContent(canvas);
		drawText(canvas);
		drawLine(canvas);
	}

}
