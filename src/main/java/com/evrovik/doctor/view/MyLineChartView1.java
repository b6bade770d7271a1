package com.evrovik.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evrovik.doctor.R;

/**
 * 月健康图: one column per day, oldest on the left. Morning and evening PEF are solid lines with
 * dots, 80% and 60% of the personal standard are dashed lines, and days with a high variability
 * get the same marks as the week chart. PEF values map linearly from 100 at the bottom to 1000 at
 * the top, and 0 means no reading. Under each column is its day of month; the first column and
 * the first of a month show the "MM-dd" label instead.
 */
public class MyLineChartView1 extends View {

	private static final int MIN_VALUE = 100;
	private static final int MAX_VALUE = 1000;
	private static final int VALUE_STEP = 100;

	private Paint paint;
	private float textSize;

	private int[] morning;
	private int[] night;
	private int[] xAxis;
	private double[] vagrancy;
	private int[] pef80;
	private int[] pef60;
	private String[] dataLabel;

	private float left;
	private float top;
	private float right;
	private float bottom;
	private float columnWidth;

	public MyLineChartView1(Context context) {
		super(context);
		init();
	}

	public MyLineChartView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * All arrays hold one entry per day, in the same order.
	 */
	public void setData(int[] morning, int[] night, int[] xAxis, double[] vagrancy,
			int[] pef80, int[] pef60, String[] dataLabel) {
		this.morning = morning;
		this.night = night;
		this.xAxis = xAxis;
		this.vagrancy = vagrancy;
		this.pef80 = pef80;
		this.pef60 = pef60;
		this.dataLabel = dataLabel;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (morning == null || morning.length == 0) {
			return;
		}
		paint.setTextSize(textSize);
		left = getPaddingLeft() + paint.measureText(String.valueOf(MAX_VALUE)) + textSize / 2;
		top = getPaddingTop() + textSize;
		right = getWidth() - getPaddingRight();
		bottom = getHeight() - getPaddingBottom() - textSize * 2;
		columnWidth = (right - left) / morning.length;

		drawGrid(canvas);
		drawXLabels(canvas);

		paint.setColor(getResources().getColor(R.color.green));
		drawDashedLine(canvas, pef80);
		paint.setColor(0xfff5401b);
		drawDashedLine(canvas, pef60);

		paint.setColor(0xff50c8e6);
		drawSolidLine(canvas, morning);
		paint.setColor(0xff5383e4);
		drawSolidLine(canvas, night);

		drawVagrancy(canvas);
	}

	private float columnX(int i) {
		return left + i * columnWidth + columnWidth / 2;
	}

	private float valueY(int value) {
		return bottom - (bottom - top) * (value - MIN_VALUE) / (float) (MAX_VALUE - MIN_VALUE);
	}

	private void drawGrid(Canvas canvas) {
		paint.setStyle(Style.FILL);
		paint.setPathEffect(null);
		paint.setColor(Color.GRAY);
		for (int v = MIN_VALUE; v <= MAX_VALUE; v += VALUE_STEP) {
			canvas.drawText(String.valueOf(v), getPaddingLeft(), valueY(v) + textSize / 3, paint);
		}
		paint.setColor(0xffdddddd);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
		for (int v = MIN_VALUE; v <= MAX_VALUE; v += VALUE_STEP) {
			Path path = new Path();
			path.moveTo(left, valueY(v));
			path.lineTo(right, valueY(v));
			canvas.drawPath(path, paint);
		}
		paint.setPathEffect(null);
	}

	private void drawXLabels(Canvas canvas) {
		paint.setStyle(Style.FILL);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < xAxis.length; i++) {
			String label = (i == 0 || xAxis[i] == 1) && dataLabel != null && i < dataLabel.length
					? dataLabel[i] : String.valueOf(xAxis[i]);
			canvas.drawText(label, columnX(i), bottom + textSize * 1.5f, paint);
		}
		paint.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * A segment is drawn only between two days that both have a reading; every reading gets a dot.
	 */
	private void drawSolidLine(Canvas canvas, int[] values) {
		paint.setPathEffect(null);
		paint.setStrokeWidth(2);
		for (int i = 0; i < values.length; i++) {
			if (values[i] == 0) {
				continue;
			}
			paint.setStyle(Style.FILL);
			canvas.drawCircle(columnX(i), valueY(values[i]), 4, paint);
			if (i + 1 < values.length && values[i + 1] != 0) {
				paint.setStyle(Style.STROKE);
				canvas.drawLine(columnX(i), valueY(values[i]), columnX(i + 1), valueY(values[i + 1]), paint);
			}
		}
	}

	/**
	 * Days without a value are skipped; the line joins the nearest days that have one.
	 */
	private void drawDashedLine(Canvas canvas, int[] values) {
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
		Path path = new Path();
		boolean started = false;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == 0) {
				continue;
			}
			if (started) {
				path.lineTo(columnX(i), valueY(values[i]));
			} else {
				path.moveTo(columnX(i), valueY(values[i]));
				started = true;
			}
		}
		canvas.drawPath(path, paint);
		paint.setPathEffect(null);
	}

	/**
	 * Same rule as the week chart: below 0.2 no mark, from 0.2 to 0.3 the dd2 mark, from 0.3 the
	 * ddd2 mark, at the foot of the column.
	 */
	private void drawVagrancy(Canvas canvas) {
		int size = (int) Math.min(columnWidth, textSize * 1.5f);
		for (int i = 0; i < vagrancy.length; i++) {
			int resId;
			if (vagrancy[i] >= 0.3) {
				resId = R.drawable.ddd2;
			} else if (vagrancy[i] >= 0.2) {
				resId = R.drawable.dd2;
			} else {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
			if (bitmap == null) {
				continue;
			}
			int x = (int) (columnX(i) - size / 2f);
			Rect rect = new Rect(x, (int) bottom - size, x + size, (int) bottom);
			canvas.drawBitmap(bitmap, null, rect, paint);
		}
	}
}
