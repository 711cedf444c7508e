/*
 * Draws a 260° gauge ring in three layers: a grey track, an arc in the back color of length
 * targetSweep, and an arc in the circle color covering the remaining filledSweep degrees. Both
 * lengths come from the value given to setData. After construction or restartAnimation, each
 * onDraw pass grows the first colored arc by one degree and then the second, calling invalidate to
 * request the next frame. Once both arcs are full, finished is set and later draws paint the
 * static arcs through drawArcs. Sizes come from the screen width, not from the view's measured
 * size.
 */
package com.quanoza.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.utils.DialogUtils;

import java.math.BigDecimal;

@SuppressLint("NewApi")
public class DrawArcView extends View {

	private int screenWidth = 0;
	private int screenHeight = 0;
	private int screenDensity = 0;
	private boolean useCenter=false;
	private boolean finished=false;
	private final Paint trackPaint;
	private final Paint progressPaint;
	private final Paint highlightPaint;
	private final Paint glowPaint;
	private int backColor;
	private int circleColor;
	private int accentColor;
	private Bitmap scaleBitmap;
	private float inset;
	private float smallInset;
	private float oldInset;

	public int animatedSweep = 0;
	public int targetSweep = 10;
	public int secondarySweep = 0;
	private int filledSweep;
	private double displayValue = 0;
	private double lastValue;
	private double scaleValue;
	private int margin=10;
	private final Paint shadowPaint;
	private final Paint fillPaint;
	private final Paint strokePaint;
	private final Paint textPaint;
	private final Paint borderPaint;

	public DrawArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		double initialValue=0;
		// This runs before the paints exist; with 0 the ring starts as a full back-color arc
		// (targetSweep 260, filledSweep 0).
		setData(initialValue);
		int[] sizes=DialogUtils.getScreenSize(context);
		screenWidth = sizes[0];
		screenHeight = sizes[1];
		screenDensity = sizes[2];
		trackPaint = new Paint();
		progressPaint = new Paint();
		highlightPaint = new Paint();
		glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint = new Paint();
		fillPaint = new Paint();
		strokePaint = new Paint();
		textPaint = new Paint();
		borderPaint = new Paint();
		BitmapDrawable drawable=(BitmapDrawable) context.getResources().getDrawable(R.drawable.home_scale);
		scaleBitmap =drawable.getBitmap();
		float dot_width=context.getResources().getDimension(R.dimen.strokeWidth);
		inset=context.getResources().getDimension(R.dimen.dp15);
		smallInset=context.getResources().getDimension(R.dimen.dp5);
		oldInset=context.getResources().getDimension(R.dimen.dp5_old);
		backColor=context.getResources().getColor(R.color.backcolor);
		circleColor=context.getResources().getColor(R.color.hq_cicle_color);
		accentColor=context.getResources().getColor(R.color.quanozaRedColor);
		int lineColor=context.getResources().getColor(R.color.lightgray);
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(lineColor);
		trackPaint.setStrokeWidth(dot_width);
		trackPaint.setStyle(Paint.Style.STROKE);

		progressPaint.setAntiAlias(true);
		progressPaint.setColor(backColor);
		progressPaint.setStrokeWidth(dot_width);
		progressPaint.setStyle(Paint.Style.STROKE);

		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(circleColor);
		highlightPaint.setStrokeWidth(dot_width);
		highlightPaint.setStyle(Paint.Style.STROKE);

	}

	public void setData(double value) {
		 displayValue=value;
		 
		 // Splits 260° in the ratio value:1, truncated to whole degrees: value 3 gives filledSweep
		 // 195 and targetSweep 65, and value 0 gives 0 and 260. Only the fields change here; the
		 // ring shows the new split on a later draw, and restartAnimation replays the growth.
		 filledSweep = (int) (260 / (displayValue + 1) * (displayValue));
		 targetSweep = 260 - filledSweep;
	}
	
	public DrawArcView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(!finished){
			//第一层绘制
			int widthHeight =screenWidth * 2 / 3 - 15;
			RectF rf = new RectF(8, 10, 8 + widthHeight, widthHeight + 10);
			// Android measures angles clockwise from three o'clock, so starting at 140° with a
			// 260° sweep ends at 40°, leaving a 100° gap centred on the bottom.
			int startAngle=140;
			int sweepAngle =260;
			boolean useCenter=this.useCenter;
			canvas.drawArc(rf, startAngle, sweepAngle, useCenter, trackPaint);
			//第二层动画，持续绘制,动态增加
			animatedSweep++;
			if (animatedSweep <= targetSweep) {//第二层
				canvas.drawArc(rf, 140,animatedSweep , useCenter,
						progressPaint);
				this.invalidate();
			} else {//第三层
				canvas.drawArc(rf, 140, targetSweep, useCenter, progressPaint);
				// The highlight grows from the end of the back-color arc. The check passes up to
				// 260 - targetSweep, so the last animated frame draws one degree more than
				// filledSweep before the switch to the static ring.
				if (secondarySweep <= 260-targetSweep) {
					secondarySweep++;
					canvas.drawArc(rf, 140 + targetSweep,secondarySweep ,
							useCenter, highlightPaint);
					this.invalidate();
				}else{
					finished=true;
					// Zeroes the counters so that restartAnimation begins again from an empty
					// ring.
					resetSweep();
					drawArcs(canvas);
				}
			}
			super.onDraw(canvas);
		}else{
			drawArcs(canvas);
		}
	}
	
	
	private void drawArcs(Canvas canvas){
		int widthHeight =screenWidth * 2 / 3 - 15;
		RectF rf = new RectF(8, 10, 8 + widthHeight, widthHeight + 10);
		int startAngle=140;
		int sweepAngle =260;
		boolean useCenter=this.useCenter;
		canvas.drawArc(rf, startAngle, sweepAngle, useCenter, trackPaint);
		canvas.drawArc(rf, 140,targetSweep , useCenter,
				progressPaint);
		// The third arc's length is filledSweep, as in the animation. Value 3 gives 195°, and
		// value 1 gives 130°.
		canvas.drawArc(rf, 140 + targetSweep,filledSweep ,
				useCenter, highlightPaint);
	}

	public void resetSweep() {
		animatedSweep = 0;
		secondarySweep = 0;
		lastValue = 0;
	}

	/** 保留一位小数 **/
	public double roundToTenth(Double var) {
		BigDecimal bd = new BigDecimal(var);
		var = bd.setScale(1, 4).doubleValue();
		return var;

	}
	
	/**
	 * Only clears finished; the sweep counters are expected to be zero already, which resetSweep
	 * ensures when an animation completes.
	 */
	public void restartAnimation(){
		finished=false;
		this.invalidate();
	}

	/**
	 * Fills the given canvas white, then erases every pixel to transparent with a CLEAR transfer
	 * mode, and requests a redraw of this view.
	 */
	public void clearCanvas(Canvas c) {
		c.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		c.drawPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		invalidate();
	}

	/**
	 * 180 becomes π and 90 becomes about 1.571.
	 */
	public float degreesToRadians(float degrees) {
		return (float) (degrees * Math.PI / 180);
	}
}
