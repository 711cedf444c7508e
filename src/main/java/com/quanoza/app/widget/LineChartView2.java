/*
 * Draws a line chart of up to seven TrendBean interest values over three dashed horizontal bands.
 * The area under the line is filled pink, date labels sit under each point, and a caption sits on
 * top. Nothing is drawn until setTrend supplies data; setTrend fixes the axis labels, the points
 * scaled to a 0–3 band range, and the column spacing. onDraw turns these into pixels upward from
 * baselineY and rebuilds dotRects, the touch boxes that onTouchEvent tests to pop up the tapped
 * point's value above the finger. Layout comes from fractions of the screen width.
 */
package com.quanoza.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.TrendBean;
import com.quanoza.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChartView2 extends View{

	/** 1.画通用折线图  **/
	 private Paint gridPaint;

	private List<TrendBean> trendData;
	private int gridColor;
	private int lineColor;
	private float titleY;
	private float leftPadding;
	private float labelOffset;
	private Rect selectedDot;
	PopupWindow popup;// 显示气泡框
	private Paint labelPaint;
	private Paint axisPaint;
	private Paint titlePaint;
	private Paint linePaint;
	
	public LineChartView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		int[] sizes = DialogUtils.getScreenSize(context);
		screenWidth = sizes[0];
		// Layout in pixels from the screen width: on a 1080 px screen baselineY is 530, chartLeft
		// 108, chartHeight 334, and yStep 111 after integer division, so the top grid line sits at
		// 197.
		baselineY = (int) (screenWidth*0.5)-10;
		chartLeft = (int) (screenWidth*0.1);
		chartHeight = (int) (screenWidth*0.3)+10;
		yStep = chartHeight / 3; // 每份的高度，折线图是三份
		gridColor = context.getResources().getColor(R.color.backcolor);
		lineColor = context.getResources().getColor(R.color.darkorange);
		titleY = context.getResources().getDimension(R.dimen.dp30);
		leftPadding = context.getResources().getDimension(R.dimen.dp20);
		labelOffset = context.getResources().getDimension(R.dimen.dp15);
		dotVerticalPad = context.getResources().getDimension(R.dimen.dp10);
		dotRadius = context.getResources().getDimension(R.dimen.dp5);
		labelPaint = new Paint();
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(context.getResources().getDimension(R.dimen.dp12));
		axisPaint = new Paint();
		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setAntiAlias(true);
		axisPaint.setColor(Color.DKGRAY);
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(Color.GRAY);
		titlePaint.setTextAlign(Paint.Align.LEFT);
		titlePaint.setTextSize(context.getResources().getDimension(R.dimen.mytext2));
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeWidth(8);
	}

	public void setTrend(List<TrendBean> trend) {
		trendData = trend;
		// 计算收益率区间
		float max =Collections.max(trend).getInterest();
		float min =Collections.min(trend).getInterest();
		// A flat series would give a zero span and divide by zero when scaling, so the floor is
		// nudged down by 0.01.
		if(max == min){
			min-=(float)0.01;
		}
		float div= max-min;
		// Pads the range by a quarter of the span on each side, rounding the top up and the bottom
		// down to hundredths. Interests from 1.0 to 3.0 give a range of 0.5 to 3.5 and the labels
		// 0.5, 1.5, 2.5, 3.5.
		max= (float) (Math.ceil((max+div/4)*100)/100.0);
		min= (float) (Math.floor((min-div/4)*100)/100.0);
		div = max-min;
		axisValues= new float[] {min,(float) (Math.floor((div/3+min)*100)/100.0),(float) (Math.ceil((max-div/3)*100)/100.0),max};
		for (int i = 0; i < trend.size(); i++) {
			// Maps each interest onto 0–3 grid bands, so 2.0 in that example becomes 1.5, halfway
			// up the middle band. The list may hold at most seven entries, the length of
			// scaledValues.
			scaledValues[i] = ((trend.get(i).getInterest() - min)/div)*3;
		}
		 chartWidth = (int) (screenWidth*0.8);
		 // Spreads the points over 80% of the screen width, 864 px at 1080 px, so seven points sit
		 // 144 px apart. At least two entries are needed, since one entry would divide by zero.
		 columnWidth = (int) (chartWidth/(trend.size()-1));
		invalidate();
	}

	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			Paint p = new Paint();
			
			Path path = new Path();
			//画收益率下方的填充区域
			path.moveTo(chartLeft, baselineY);
			if(trendData!= null){
			for (int i = 0; i < trendData.size(); i++) {
				path.lineTo(chartLeft + columnWidth * i, valueToY(scaledValues[i]));
			}
			path.lineTo(chartLeft + columnWidth * (trendData.size()-1), baselineY);
			path.close();
			p.setColor(getResources().getColor(R.color.trans_pink));
			canvas.drawPath(path, p);
			p.setStyle(Paint.Style.FILL);
			// reset clears color and style, so the grid paint below starts from defaults.
			p.reset();
			
			
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.BLACK);
			p.setStrokeWidth(2);
			//定义虚线样式       
            PathEffect effects = new DashPathEffect(new float[]{2,5,2,5},5);
            p.setPathEffect(effects);
			
			// Y-标
			 for (int i = 0; i < 4; i++) {
            	 // Grid lines start leftPadding in from chartLeft, leaving room for the axis
            	 // labels drawn at chartLeft at the same heights.
            	 canvas.drawLine(chartLeft+leftPadding, baselineY-yStep*i, chartLeft+chartWidth, baselineY-yStep*i, p);
				canvas.drawText("" + axisValues[i], chartLeft,baselineY-yStep*i, labelPaint);
			}

			// X-标
			dotRects.clear();
			for (int i = 0; i < trendData.size(); i++) {
				canvas.drawLine(chartLeft + columnWidth * i, baselineY, chartLeft + columnWidth * i, baselineY-chartHeight, p);
				canvas.drawText(trendData.get(i).getWantedAt(), chartLeft + columnWidth * i - 10, baselineY+labelOffset, labelPaint);
				// -999 is what valueToY returns if its computation throws; a segment is drawn only
				// between two points that both have a position.
				if (i > 0
						&& valueToY(scaledValues[i - 1]) != -999.0f
						&& valueToY(scaledValues[i]) != -999.0f) {
					canvas.drawLine(chartLeft + (i - 1) * columnWidth,
							valueToY(scaledValues[i - 1]), chartLeft + columnWidth
									* (i), valueToY(scaledValues[i]), linePaint);
				}
				float x = (float) (chartLeft + columnWidth * i);
				float y = valueToY(scaledValues[i]);
				canvas.drawCircle(x, y, dotRadius, linePaint);
				Rect dotRect = new Rect();
				// The touch box spans dotRadius to the left of the point and dotVerticalPad to the
				// right, above and below; boxes are added in data order, so a box's index is its
				// point's index.
				dotRect.set((int) (x - dotRadius),
						(int) (y - dotVerticalPad), (int) (x + dotVerticalPad),
						(int) (y + dotVerticalPad));
				dotRects.add(dotRect);
			}
			canvas.drawText("七日年化收益率 (%)", chartLeft, titleY, titlePaint);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	/**
	 * Converts a band value to a pixel height: 0 maps to baselineY and 3 to the top grid line.
	 */
	private float valueToY (float baseValue){
		float result=-999;
		try {
			result = baselineY-yStep*baseValue;
		} catch (Exception e) {
		}
		return result;
	}

	
	/**
	 * Returns the list field that onDraw clears and refills.
	 */
	public List<Rect> getDotList() {

		return dotRects;

	}
    private List<Rect> dotRects = new ArrayList<Rect>();
	private float dotRadius;
	private float dotVerticalPad;
	private float screenWidth;
	public int baselineY;
	public int chartHeight;
	public int yStep;
	public int chartLeft;
	public int chartWidth;
	public int columnWidth;
	public float[] scaledValues = new float[7];
	public float[] axisValues;
	
	
	/** 1.点击显示跟随子 **/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first box containing the touch wins, so overlapping boxes favour the earlier
			// point.
			for (int i = 0; i < dotRects.size(); i++) {
				if (isInsideDot(dotRects.get(i),
						(int) (event.getX()), (int) (event.getY()))) {
					selectedDot = dotRects.get(i);
					// Closes any tooltip still open before a new one is created for the tapped
					// point.
					showTooltip(0, 0, 0, false);
					// rawX - x is the view's left edge on screen, so the tooltip is placed at the
					// point's centre horizontally and at the finger's screen height.
					showTooltip(selectedDot.centerX() + (int) (event.getRawX() - event.getX()), (int) event.getRawY(), i, true);
					// Consuming the down event keeps the following move and up events coming to
					// this view.
					return true;
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			if (selectedDot != null) {
				selectedDot = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging off the selected point drops the selection; the tooltip stays until the
			// next tap or dismissTooltip.
			if (selectedDot != null) {
				boolean inside = isInsideDot(selectedDot,
						(int) (event.getX()), (int) (event.getY()));
				if (!inside) {
					selectedDot = null;
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private boolean isInsideDot(Rect dotRect, int x, int y) {
		int top = dotRect.top;

		int left = dotRect.left;

		int right = dotRect.right;

		int bottom = dotRect.bottom;

		// Edges count as inside.
		return x >= left && x <= right && y >= top && y <= bottom;

	}
	
	
	private void showTooltip(int x, int y, int index, boolean show) {
		
		if (show) {
			// A new TextView and PopupWindow are built for every show; the popup field keeps only
			// the latest one, so the hide branch and dismissTooltip can close it.
			TextView popUp = new TextView(getContext());
			popUp.setLines(1);
			popup = new PopupWindow(popUp,
					getResources().getDimensionPixelSize(R.dimen.dp50),
					getResources().getDimensionPixelSize(R.dimen.dp25));

			popUp.getViewTreeObserver().addOnGlobalLayoutListener(

					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {

						}
					});
			popUp.setText("" + trendData.get(index).getInterestByString());
			popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_background));
			popup.setFocusable(false);
			// Shifts left by half the 50 dp width to centre it on x, and up by 40 dp so it sits
			// above the finger.
			popup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, x
					- getResources().getDimensionPixelSize(R.dimen.dp25),
					y - getResources().getDimensionPixelSize(R.dimen.dp40));

		} else {
			if (popup != null)
				popup.dismiss();

		}
		Log.d("HQdebug", "the show is " + show);
	}

	/**
	 * Does nothing when no tooltip is showing.
	 */
	public void dismissTooltip() {
		if(popup != null && popup.isShowing()){
			popup.dismiss();
		}
	}

}
