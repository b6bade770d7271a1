package com.evrovik.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the share progress / max (the income dealt of all
 * income, refunds included); an empty max draws an empty ring.
 */
public class CircleProgressView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private double progress;
	private double max;

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12);
	}

	public void setProgress(Double progress, double max) {
		this.progress = progress == null ? 0 : progress;
		this.max = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth() / 2;
		oval.set(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2, size, size);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		if (max > 0) {
			paint.setColor(Color.rgb(0x2e, 0x9b, 0xe6));
			canvas.drawArc(oval, -90, (float) (360 * Math.min(progress / max, 1)), false, paint);
		}
	}
}
