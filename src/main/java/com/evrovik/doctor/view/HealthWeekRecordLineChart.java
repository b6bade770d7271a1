/*
 * Draws a weekly line chart on a custom view: a grey plot area with a dashed grid, Y labels from
 * Data and column labels from Date_week, solid lines and dots for the morning and night series,
 * dashed lines for pef_80 and pef_60, and level icons along the bottom. Callers fill the arrays
 * through the setters, and onDraw derives the plot rectangle from the view size and label text,
 * then the column width and row height, and draws each layer with one shared Paint. Touches store
 * a clamped x that onDraw turns into a vertical marker showing that column's readings; lifting the
 * finger clears it.
 */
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
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrovik.doctor.R;

/**
 * 健康图
 */
public class HealthWeekRecordLineChart extends View {


	/**
	 * Shared by every draw step; each step sets the color, style, text size or path effect it
	 * needs, so the call order in onDraw decides what later steps inherit.
	 */
	private Paint paint;
	/**
	 * XPoint/YPoint and XPoint_Bottom/YPoint_Bottom are the view's own bounds, reset in onDraw to
	 * 0,0 and the view's width and height.
	 */
	private int XPoint;
	private int YPoint;
	private int XPoint_Bottom;
	private int YPoint_Bottom;	
	/**
	 * Height of one line of Data[0], measured in drawBackgroud and reused by drawText and
	 * drawVerticalLine in the same frame.
	 */
	private int textHeight;
	/**
	 * Y-axis labels from top to bottom; their count sets the number of rows and must be at least
	 * two, since drawBackgroud and drawContent divide by Data.length-1.
	 */
	private String [] Data;
	/**
	 * Column labels; their count sets the column width, and drawVerticalLine also indexes this
	 * array by the selected column.
	 */
	private String [] Date_week;
	private int textWidth;
	/**
	 * Column width and row height, set in drawContent by integer division before being stored as
	 * floats.
	 */
	private float width;
	private float height;
	/**
	 * Plot rectangle computed in drawBackgroud; every point, grid line and label is positioned
	 * relative to it.
	 */
	private int Bg_XPoint;
	private int Bg_YPoint;
	private int Bg_XPoint_Bottom;
	private int Bg_YPoint_Bottom;
	private int rad;
	private int size;
	private int id;
	/**
	 * Touch position clamped to the column centers; 0 means no touch and hides the vertical
	 * marker.
	 */
	private float x;
	private boolean[][] arr;
	
	/**
	 * morning_data and night_data hold one value per column; 0 marks a missing reading, which gets
	 * no dot and no solid segment.
	 */
	private int[] morning_data;
	private int[] night_data;
	private int[] pef_80;
	private int[] pef_60;
	/**
	 * Per-column level choosing an icon: nonzero below 0.2 shows none on the chart, 0.2 up to 0.3
	 * one icon, 0.3 or more another.
	 */
	private double[] aberrancelevel;
	
	/**
	 * Month per column, printed before the Date_week label in the touch popup.
	 */
	private int[] months;
	
	

	
	public HealthWeekRecordLineChart(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
		initDate();
	}
	public HealthWeekRecordLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		initDate();
	}


	public HealthWeekRecordLineChart(Context context) {
		super(context);
		initPaint();
		initDate();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);

	}
	
	
	private void initDate() {
		
		
	}
	
	
/***********set***************/
	
	
	public void setTextSize(int size) {		
		// Applied on the next onDraw; none of the setters call invalidate, so a new value shows
		// only once the view is drawn again.
		this.size = size;
	}
	
	
	public void setBitmapResource(int id){
		this.id = id;
	}
	
	public void setArr(boolean[][] arr) {
		this.arr = arr;
	}
	
	
	public void setData(String  [] Data) {
		this.Data = Data;
	}
	
	public void setDate_week(String  [] Date_week) {
		this.Date_week = Date_week;
	}
	
	public void setMorning_data(int [] morning_data) {
		this.morning_data = morning_data;
	}
	
	public void setNight_data(int [] night_data) {
		this.night_data = night_data;
	}
	public void setPef_80(int [] pef_80) {
		this.pef_80 = pef_80;
	}
	public void setPef_60(int [] pef_60) {
		this.pef_60 = pef_60;
	}
	public void setAberrant(double [] aberrancelevel) {
		this.aberrancelevel = aberrancelevel;
	}
	
	
	
	public void setRad(int rad) {
		this.rad = rad;
	}
	
	
	public void setMonths(int [] months){
		this.months = months;
	}
	
	
	/***********draw***************/	
	
	/**
	 * 画坐标轴文字
	 */
	private void drawText(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setTextSize(size);
		paint.setStyle(Style.FILL);
		//Y轴
		for (int i = 0; i < Data.length; i++) {

			Rect bounds = new Rect();
			
			paint.getTextBounds(Data[i], 0, Data[i].length(), bounds);
			int textHeight1 = bounds.height();
			// The baseline sits half a text height below grid line i, so each label is vertically
			// centered on its row; this uses height, which drawContent has already set this frame.
			canvas.drawText(Data[i], XPoint, Bg_YPoint+i * height + textHeight1 / 2, paint);
		}
		//X轴
		for (int i = 0; i < Date_week.length; i++) {

			Rect bounds = new Rect();
			paint.getTextBounds(Date_week[i], 0, Date_week[i].length(), bounds);
			int textWidth1 = bounds.width();
			// Each label is centered under its column, with the baseline about 2.33 text heights
			// below the plot, inside the band drawBackgroud leaves free at the bottom.
			canvas.drawText(Date_week[i], Bg_XPoint+i*width+width/2-textWidth1/2, Bg_YPoint_Bottom + textHeight*2 + textHeight / 3, paint);
		}

	}

	/**
	 * 画文字下方矩形灰色背景
	 */
	private void drawBackgroud(Canvas canvas) {
		
		Rect bounds = new Rect();
		
		paint.setTextSize(size);
		paint.setColor(getResources().getColor(R.color.common_light_grey_light));
		paint.setStyle(Style.FILL);
		
		//计算文本高度
		if (Data[0].contains("\r\n")) {
			String[] array = Data[0].split("\r\n");
			paint.getTextBounds(array[0], 0, array[0].length(), bounds);
			textHeight = bounds.height();
		}else {
			paint.getTextBounds(Data[0], 0, Data[0].length(), bounds);
			
		}
		// When Data[0] holds \r\n, bounds measured only its first line, so the width and height
		// below describe a single line of text.
		textWidth = bounds.width();
		textHeight = bounds.height();
		// Example: a 700x400 view with textWidth 40 and textHeight 20 gives Bg_XPoint 60,
		// Bg_YPoint 20 and Bg_YPoint_Bottom 400-40-10 = 350; with six Data labels the top is then
		// moved down by 330/5 = 66 to 86.
		Bg_XPoint = XPoint + textWidth + textWidth/2;
		Bg_YPoint = YPoint + textHeight;
		Bg_XPoint_Bottom = XPoint_Bottom;
		Bg_YPoint_Bottom = YPoint_Bottom - textHeight*2 -textHeight/2;
		//背景上边界下移一格
		Bg_YPoint+=(Bg_YPoint_Bottom-Bg_YPoint)/(Data.length-1);		
		
		// The grey fill runs to the view's right edge.
		Rect rect = new Rect(Bg_XPoint, Bg_YPoint, Bg_XPoint_Bottom, Bg_YPoint_Bottom);
		canvas.drawRect(rect, paint);
		
	}
	
	
	/**
	 * 画灰线
	 */
	private void drawLine(Canvas canvas) {
		
		paint.setColor(0xffdddddd);
		paint.setStrokeWidth(1);
		paint.setStyle(Style.STROKE);
		// The grid is dashed 10 on, 10 off; the effect is removed at the end so later draws are
		// solid.
		PathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
		paint.setPathEffect(effects);

		Path path = new Path();
		// One horizontal line per Data label, from Bg_YPoint down to about Bg_YPoint_Bottom.
		for (int i = 0; i < Data.length; i++) {
			path.moveTo(Bg_XPoint, Bg_YPoint+i * height);
			path.lineTo(Bg_XPoint_Bottom, Bg_YPoint+i * height);
			canvas.drawPath(path, paint);
		}
		
		// Vertical dividers start at i = 1, so the plot's left edge gets no line.
		for (int i = 1; i < Date_week.length; i++) {
			path.moveTo(Bg_XPoint + i * width, Bg_YPoint);
			path.lineTo(Bg_XPoint + i * width, Bg_YPoint_Bottom);
			canvas.drawPath(path, paint);
		}
		paint.setPathEffect(null);
	}
	
	
	/**
	 * 画主要内容
	 */
	private void drawContent(Canvas canvas) {
		
		// Continuing the example, width = (700-60)/7 = 91 and height = (350-86)/5 = 52; both are
		// integer quotients, and drawText, drawLine, drawCircle and the marker use them later in
		// the frame.
		width= (Bg_XPoint_Bottom-Bg_XPoint)/Date_week.length;
		height= (Bg_YPoint_Bottom-Bg_YPoint)/(Data.length-1);
		
		//画折线
		//morning_data
		paint.setPathEffect(null);
		paint.setColor(0xff50c8e6);
		drawFullLine(canvas, morning_data);
		//night_data
		paint.setColor(0xff5383e4);
		drawFullLine(canvas, night_data);
		//pef80
		paint.setColor(getResources().getColor(R.color.green));
		drawDottedline(canvas, pef_80);
		//pef60
		paint.setColor(0xfff5401b);
		drawDottedline(canvas, pef_60);
		//异常等级图标
		for (int i = 0; i < aberrancelevel.length; i++) {
			// The icon is a square of side height/2 centered on the column and resting on the
			// plot's bottom edge; in the example column 0 spans x 92 to 118 and y 324 to 350 after
			// truncation.
			int  pic_XPoint = (int) (Bg_XPoint+i*width+width/2-height/4);
			int  pic_YPoint = (int) (Bg_YPoint_Bottom-height/2);
			int  pic_XPoint_Bottom= (int) (Bg_XPoint+(i+1)*width-width/2+height/4);
			int  pic_YPoint_Bottom = Bg_YPoint_Bottom;
			Rect rect = null;
			// A level of 0 falls through every branch and, like nonzero levels below 0.2, draws
			// nothing.
			if (aberrancelevel[i]!=0&&aberrancelevel[i]<0.2) {
				continue;
			}else if (aberrancelevel[i]!=0&&aberrancelevel[i]>=0.2
					&&aberrancelevel[i]<0.3) {
				rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);	
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);		
				canvas.drawBitmap(bitmap,null,rect,paint);
			}else if (aberrancelevel[i]!=0&&aberrancelevel[i]>=0.3) {
				rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);				
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);		
				canvas.drawBitmap(bitmap,null,rect,paint);
			}
			
		}
	}
	
	/*
	 * 画 全线
	 */
	private void drawFullLine(Canvas canvas ,int [] gathers) {

		for (int i = 0; i < gathers.length; i++) {
			// A segment is drawn from point i to i+1 only when both are nonzero, so a missing
			// reading leaves a gap; the last index has no successor and is skipped.
			if (i==gathers.length-1||gathers[i]==0||gathers[i+1]==0) {				
			}else {
				float height_toatl = Bg_YPoint_Bottom-Bg_YPoint;
				// Maps values 100..1000 onto the plot height, 100 at Bg_YPoint_Bottom and 1000 at
				// Bg_YPoint; with the example's top 86 and span 264, 550 gives 0.5 and y = 86 +
				// 132 = 218.
				float rad_true=(float) ((gathers[i]-100)/900.0);
				
				float x = Bg_XPoint + i * width + width / 2;
				float y = Bg_YPoint + height_toatl * (1 - rad_true) ;
				//下一位
				float rad_true_next=(float) ((gathers[i+1]-100)/900.0);
				float x_next = Bg_XPoint + (i+1) * width + width / 2;
				float y_next = Bg_YPoint + height_toatl * (1 - rad_true_next) ;
				canvas.drawLine(x, y, x_next, y_next, paint);
				
			}
			
		}
	}
	
	/*
	 * 画  虚线
	 */
	private void drawDottedline(Canvas canvas ,int [] gathers) {

		// The dash effect is set on the shared paint only while this series is drawn.
		paint.setStrokeWidth(1);
		paint.setStyle(Style.STROKE);
		PathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
		paint.setPathEffect(effects);

		Path path = new Path();
		for (int i = 0; i < gathers.length; i++) {
			// Zero entries are skipped without breaking the path, so unlike drawFullLine the
			// dashed line joins directly across missing readings.
			if (gathers[i]==0) {				
			}else {
				
				float height_toatl = Bg_YPoint_Bottom-Bg_YPoint;
				float rad_true=(float) ((gathers[i]-100)/900.0);
				float x = Bg_XPoint + i * width + width / 2;
				float y = Bg_YPoint + height_toatl * (1 - rad_true) ;
				// Only the first nonzero point starts the path with moveTo; every later point extends it.
				if (path.isEmpty()) {
					path.moveTo(x, y);
				}else {
					path.lineTo(x, y);

				}
				canvas.drawPath(path, paint);
				
			}
			
		}
		paint.setPathEffect(null);
	}
	
	
	
	/**
	 * 画点
	 */
	private void drawCircle(Canvas canvas) {

		paint.setColor(0xff50c8e6);
		paint.setStyle(Style.FILL);
		// Dots use the same colors and mapping as the solid lines, radius rad, and skip zero
		// readings; the FILL style set here carries into drawVerticalLine's text.
		for (int i = 0; i <  morning_data.length; i++) {
			if (morning_data[i]==0) {

			}else {
				float height_toatl = Bg_YPoint_Bottom-Bg_YPoint;
				float rad_true=(float) ((morning_data[i]-100)/900.0);
				float x = Bg_XPoint + i * width + width / 2;
				float y = Bg_YPoint + height_toatl * (1 - rad_true) ;
				canvas.drawCircle(x, y, rad, paint);
			}

		}
		paint.setColor(0xff5383e4);
		for (int i = 0; i <  night_data.length; i++) {
			if (night_data[i]==0) {

			}else {
				float height_toatl = Bg_YPoint_Bottom-Bg_YPoint;
				float rad_true=(float) ((night_data[i]-100)/900.0);
				float x = Bg_XPoint + i * width + width / 2;
				float y = Bg_YPoint + height_toatl * (1 -rad_true);
				canvas.drawCircle(x, y, rad, paint);
			}
		}
	} 

	
	/**
	 * 画点击处的竖线、文字和图标
	 */
	public void drawVerticalLine(Canvas canvas,float X) {
		paint.setColor(Color.BLACK);
		// The marker runs from the plot bottom to one row above the plot top, where the popup text
		// and icon sit.
		canvas.drawLine(X, Bg_YPoint_Bottom, X, Bg_YPoint-height, paint);
		// Y is the morning line's baseline; the evening line goes one text height below it and the
		// month and date one above.
		float Y=Bg_YPoint+textHeight-height;  
		
		Rect bounds = new Rect();
		// A sample label fixes the text height for line spacing and the width used to shift the
		// popup left in columns 3 and up.
		paint.getTextBounds("早：999", 0, "早：999".length(), bounds);
		int textHeight1 = bounds.height();
		int textWidth1 = bounds.width();
		
		// The column is chosen from the field x, which onDraw passes in as X; each branch covers
		// one column width, the first starting at the first column's center because touches are
		// clamped there.
		if (x>=Bg_XPoint+width/2&&x<Bg_XPoint+1*width) {		
			canvas.drawText("早："+morning_data[0], x, Y, paint);
			canvas.drawText("晚："+night_data[0], x, Y+textHeight1, paint);
			canvas.drawText(months[0]+"月"+Date_week[0], x, Y-textHeight1, paint);
			// In columns 0 to 2 the text extends right of the marker and the icon, of side
			// height/2, sits to its left.
			int  pic_XPoint = (int) (x-height/2);
			int  pic_YPoint = (int) (Bg_YPoint-height-textHeight1/2);
			int  pic_XPoint_Bottom= (int) (x+0);
			int  pic_YPoint_Bottom = (int) (Bg_YPoint-height/2-textHeight1/2);

			// Unlike drawContent, a nonzero level below 0.2 here shows its own icon d2; level 0
			// shows none.
			if (aberrancelevel[0]!=0&&aberrancelevel[0]<0.2) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d2);	
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[0]!=0&&aberrancelevel[0]>=0.2
					&&aberrancelevel[0]<0.3) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[0]!=0&&aberrancelevel[0]>=0.3) {
				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);			
				canvas.drawBitmap(bitmap, null, rect, paint);
			}
		
		}else if(x>=Bg_XPoint+1*width&&x<Bg_XPoint+2*width) {
			canvas.drawText("早："+morning_data[1], x, Y, paint);
			canvas.drawText("晚："+night_data[1], x, Y+textHeight1, paint);
			canvas.drawText(months[1]+"月"+Date_week[1], x, Y-textHeight1, paint);
			int  pic_XPoint = (int) (x-height/2);
			int  pic_YPoint = (int) (Bg_YPoint-height-textHeight1/2);
			int  pic_XPoint_Bottom= (int) (x+0);
			int  pic_YPoint_Bottom = (int) (Bg_YPoint-height/2-textHeight1/2);

			if (aberrancelevel[1]!=0&&aberrancelevel[1]<0.2) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d2);	
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[1]!=0&&aberrancelevel[1]>=0.2
					&&aberrancelevel[1]<0.3) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[1]!=0&&aberrancelevel[1]>=0.3) {
				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);			
				canvas.drawBitmap(bitmap, null, rect, paint);
			}
		
			
		}else if(x>=Bg_XPoint+2*width&&x<Bg_XPoint+3*width) {
			
			
			canvas.drawText("早："+morning_data[2], x, Y, paint);
			canvas.drawText("晚："+night_data[2], x, Y+textHeight1, paint);
			canvas.drawText(months[2]+"月"+Date_week[2], x, Y-textHeight1, paint);
			int  pic_XPoint = (int) (x-height/2);
			int  pic_YPoint = (int) (Bg_YPoint-height-textHeight1/2);
			int  pic_XPoint_Bottom= (int) (x+0);
			int  pic_YPoint_Bottom = (int) (Bg_YPoint-height/2-textHeight1/2);

			if (aberrancelevel[2]!=0&&aberrancelevel[2]<0.2) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d2);	
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[2]!=0&&aberrancelevel[2]>=0.2
					&&aberrancelevel[2]<0.3) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[2]!=0&&aberrancelevel[2]>=0.3) {
				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);			
				canvas.drawBitmap(bitmap, null, rect, paint);
			}
		
		}else if(x>=Bg_XPoint+3*width&&x<Bg_XPoint+4*width) {
			// From column 3 on, the text is shifted left by the sample width and the icon moves to
			// the right of the marker, keeping the popup toward the chart's middle.
			canvas.drawText("早："+morning_data[3], x-textWidth1, Y, paint);
			canvas.drawText("晚："+night_data[3], x-textWidth1, Y+textHeight1, paint);
			canvas.drawText(months[3]+"月"+Date_week[3], x-textWidth1, Y-textHeight1, paint);
			int  pic_XPoint = (int) (x);
			int  pic_YPoint = (int) (Bg_YPoint-height-textHeight1/2);
			int  pic_XPoint_Bottom= (int) (x+height/2);
			int  pic_YPoint_Bottom = (int) (Bg_YPoint-height/2-textHeight1/2);

			if (aberrancelevel[3]!=0&&aberrancelevel[3]<0.2) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d2);	
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[3]!=0&&aberrancelevel[3]>=0.2
					&&aberrancelevel[3]<0.3) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[3]!=0&&aberrancelevel[3]>=0.3) {
				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);	
				canvas.drawBitmap(bitmap, null, rect, paint);
			}
		
		}else if(x>=Bg_XPoint+4*width&&x<Bg_XPoint+5*width) {
			canvas.drawText("早："+morning_data[4], x-textWidth1, Y, paint);
			canvas.drawText("晚："+night_data[4], x-textWidth1, Y+textHeight1, paint);
			canvas.drawText(months[4]+"月"+Date_week[4], x-textWidth1, Y-textHeight1, paint);
			int  pic_XPoint = (int) (x);
			int  pic_YPoint = (int) (Bg_YPoint-height-textHeight1/2);
			int  pic_XPoint_Bottom= (int) (x+height/2);
			int  pic_YPoint_Bottom = (int) (Bg_YPoint-height/2-textHeight1/2);

			if (aberrancelevel[4]!=0&&aberrancelevel[4]<0.2) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d2);	
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[4]!=0&&aberrancelevel[4]>=0.2
					&&aberrancelevel[4]<0.3) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[4]!=0&&aberrancelevel[4]>=0.3) {
				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);			
				canvas.drawBitmap(bitmap, null, rect, paint);
			}
			
			
		}else if(x>=Bg_XPoint+5*width&&x<Bg_XPoint+6*width) {
			canvas.drawText("早："+morning_data[5], x-textWidth1, Y, paint);
			canvas.drawText("晚："+night_data[5], x-textWidth1, Y+textHeight1, paint);
			canvas.drawText(months[5]+"月"+Date_week[5], x-textWidth1, Y-textHeight1, paint);
			int  pic_XPoint = (int) (x);
			int  pic_YPoint = (int) (Bg_YPoint-height-textHeight1/2);
			int  pic_XPoint_Bottom= (int) (x+height/2);
			int  pic_YPoint_Bottom = (int) (Bg_YPoint-height/2-textHeight1/2);

			if (aberrancelevel[5]!=0&&aberrancelevel[5]<0.2) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d2);			
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[5]!=0&&aberrancelevel[5]>=0.2
					&&aberrancelevel[5]<0.3) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[5]!=0&&aberrancelevel[5]>=0.3) {
				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);	
				canvas.drawBitmap(bitmap, null, rect, paint);
			}
		
		}else if(x>=Bg_XPoint+6*width) {
			canvas.drawText("早："+morning_data[6], x-textWidth1, Y, paint);
			canvas.drawText("晚："+night_data[6], x-textWidth1, Y+textHeight1, paint);
			canvas.drawText(months[6]+"月"+Date_week[6], x-textWidth1, Y-textHeight1, paint);
			int  pic_XPoint = (int) (x);
			int  pic_YPoint = (int) (Bg_YPoint-height-textHeight1/2);
			int  pic_XPoint_Bottom= (int) (x+height/2);
			int  pic_YPoint_Bottom = (int) (Bg_YPoint-height/2-textHeight1/2);

			if (aberrancelevel[6]!=0&&aberrancelevel[6]<0.2) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d2);		
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[6]!=0&&aberrancelevel[6]>=0.2
					&&aberrancelevel[6]<0.3) {				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dd2);
				canvas.drawBitmap(bitmap, null, rect, paint);
			}else if (aberrancelevel[6]!=0&&aberrancelevel[6]>=0.3) {
				
				Rect rect = new Rect(pic_XPoint, pic_YPoint, pic_XPoint_Bottom, pic_YPoint_Bottom);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ddd2);			
				canvas.drawBitmap(bitmap, null, rect, paint);
			}
			
		}
		
		

		
	}
	
	
	public void setPaintColor(int color) {
		paint.setColor(color);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

        // The view's bounds in local coordinates; the plot rectangle is rebuilt from them every
        // frame, so a size change needs no extra handling.
        XPoint=0;
        YPoint=0;
		XPoint_Bottom = getRight()-getLeft();
		YPoint_Bottom = getBottom()-getTop();
		// Order matters: drawBackgroud sets the plot rectangle and textHeight, then drawContent
		// sets width and height, which drawText, drawLine, drawCircle and the marker read.
		drawBackgroud(canvas);
		drawContent(canvas);
		drawText(canvas);
		drawLine(canvas);
		drawCircle(canvas);
		// x is nonzero only between a down and an up touch, so the marker appears only while a
		// finger is on the chart.
		if (x!=0) {
			drawVerticalLine(canvas, x);
		}
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        // Keeps a scrolling parent from taking over the gesture, so dragging across the chart
        // moves the marker.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                
				// Clamps x between the first and last column centers, counted from
				// morning_data.length; in the example with seven readings that is 105.5 to 651.5,
				// so a touch at 680 lands on column 6.
				if (x<Bg_XPoint+width/2) {
					x=Bg_XPoint+width/2;
				}
				if (x>Bg_XPoint+(morning_data.length-1)*width+width/2) {
					x=Bg_XPoint+(morning_data.length-1)*width+width/2;
				}	
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
				if (x<Bg_XPoint+width/2) {
					x=Bg_XPoint+width/2;
				}
				if (x>Bg_XPoint+(morning_data.length-1)*width+width/2) {
					x=Bg_XPoint+(morning_data.length-1)*width+width/2;
				}	
                break;
            case MotionEvent.ACTION_UP:
            	// Clearing x hides the marker on the redraw below.
            	x=0;
                break;
                
        }
        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

}
