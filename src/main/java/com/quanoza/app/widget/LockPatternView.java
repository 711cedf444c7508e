/*
 * Draws a 3x3 grid of circles and records the cells a finger crosses, in order, as a list of
 * shared Cell instances. A touch-down clears the old pattern and starts a new one. Every move
 * point, including the historical points batched into one event, is hit-tested against the circles
 * and added once, with a skipped middle cell filled in; touch-up hands a copy of the pattern to
 * the listener. The drawn matrix mirrors which cells are in the pattern so that repeats are
 * rejected, and onDraw paints lines and circles from both. serializePattern and parsePattern turn
 * a pattern into a digit string and back.
 */
package com.quanoza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanoza.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 3x3 手势密码: the user joins cells by dragging a finger. A pattern is stored as the string of its
 * cell indexes (row * 3 + column) in the order they were drawn, e.g. "0124".
 */
public class LockPatternView extends View {

	/** How the pattern on screen is shown. */
	public enum DisplayMode {
		/**
		 * Only Wrong changes the drawing, to red. Correct and Animate both use the green selected
		 * color.
		 */
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternComplete(List<Cell> pattern);
	}

	/**
	 * One of the nine cells. There is one instance per cell, so patterns compare with
	 * List.equals.
	 */
	public static final class Cell {
		/**
		 * Filled once when the class loads. of() returns these, so a row or column outside 0..2
		 * throws ArrayIndexOutOfBoundsException.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					CELLS[row][column] = new Cell(row, column);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	private static final int COLOR_NORMAL = Color.parseColor("#c8c8c8");
	private static final int COLOR_SELECTED = Color.parseColor("#3bbd7b");
	private static final int COLOR_WRONG = Color.parseColor("#ff5722");

	/**
	 * Set from the aspect attribute. Square forces both sides to the smaller one; the other two
	 * clamp only the height or only the width.
	 */
	private static final int ASPECT_SQUARE = 0;
	private static final int ASPECT_LOCK_WIDTH = 1;
	private static final int ASPECT_LOCK_HEIGHT = 2;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	/**
	 * Cells in drawing order, at most nine, since each cell can enter only once.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * drawn[row][column] is true exactly when that cell is in pattern; addCell and clearPattern
	 * keep the two in step.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	/**
	 * True between a touch-down and its up or cancel. Only then do moves add cells and does the
	 * line follow the finger.
	 */
	private boolean inProgress;
	/**
	 * The last touch point. The line to the finger ends here while a pattern is in progress.
	 */
	private float touchX = -1;
	private float touchY = -1;
	private int aspect = ASPECT_SQUARE;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
			String value = a.getString(R.styleable.LockPatternView_aspect);
			if ("lock_width".equals(value)) {
				aspect = ASPECT_LOCK_WIDTH;
			} else if ("lock_height".equals(value)) {
				aspect = ASPECT_LOCK_HEIGHT;
			}
			a.recycle();
		}
		circlePaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	/** Parses a string written by serializePattern; null or "" gives an empty pattern. */
	public static List<Cell> parsePattern(String string) {
		List<Cell> result = new ArrayList<Cell>();
		if (string == null) {
			return result;
		}
		for (int i = 0; i < string.length(); i++) {
			// A digit d maps back to row d / 3 and column d % 3: '5' gives row 1, column 2.
			int index = string.charAt(i) - '0';
			result.add(Cell.of(index / 3, index % 3));
		}
		return result;
	}

	public static String serializePattern(List<Cell> pattern) {
		StringBuilder result = new StringBuilder(pattern.size());
		for (Cell cell : pattern) {
			// Each cell becomes one digit from 0 to 8, so the cells (0,0), (0,1), (1,1) give
			// "014".
			result.append(cell.getRow() * 3 + cell.getColumn());
		}
		return result.toString();
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		for (boolean[] row : drawn) {
			Arrays.fill(row, false);
		}
		// Resets to Correct so that a red Wrong pattern is not carried into the next attempt.
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		switch (aspect) {
		case ASPECT_LOCK_WIDTH:
			// With lock width, the width keeps its measured size and the height shrinks to at most
			// that width: 600x900 becomes 600x600, and 600x400 stays as it is.
			height = Math.min(width, height);
			break;
		case ASPECT_LOCK_HEIGHT:
			width = Math.min(width, height);
			break;
		default:
			width = height = Math.min(width, height);
			break;
		}
		setMeasuredDimension(width, height);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
	}

	/** The cell whose inner circle holds the point, or null. */
	private Cell cellAt(float x, float y) {
		// Uses the same 0.35 factor as onDraw, so the touch target matches the drawn circle. With
		// 100 px cells the radius is 35 px, and points in the gaps between circles hit nothing.
		float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return Cell.of(row, column);
				}
			}
		}
		return null;
	}

	/** Adds the cell under the point, and a skipped cell halfway between it and the last one. */
	private void addCellAt(float x, float y) {
		Cell cell = cellAt(x, y);
		if (cell == null || drawn[cell.getRow()][cell.getColumn()]) {
			return;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int rowDiff = cell.getRow() - last.getRow();
			int columnDiff = cell.getColumn() - last.getColumn();
			// When both steps are even, the new cell is two apart along a row, a column or a
			// diagonal. From (0,0) to (0,2) this adds (0,1); from (0,0) to (2,2) it adds (1,1).
			// Odd steps, such as a knight move, add nothing.
			if (rowDiff % 2 == 0 && columnDiff % 2 == 0) {
				Cell middle = Cell.of(last.getRow() + rowDiff / 2, last.getColumn() + columnDiff / 2);
				if (!drawn[middle.getRow()][middle.getColumn()]) {
					addCell(middle);
				}
			}
		}
		addCell(cell);
	}

	private void addCell(Cell cell) {
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (listener != null) {
			// The listener gets a read-only view of the live list, which keeps changing as later
			// cells are added.
			listener.onPatternCellAdded(Collections.unmodifiableList(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// disableInput blocks touches independently of View.setEnabled. Returning false lets the
		// event go elsewhere.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always discards the previous pattern, and the listener hears cleared
			// before start.
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			addCellAt(x, y);
			inProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (inProgress) {
				// Fast moves batch several points into one event. Walking the history stops cells
				// crossed between two reported points from being skipped.
				for (int i = 0; i < event.getHistorySize(); i++) {
					addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				addCellAt(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (inProgress) {
				addCellAt(x, y);
				inProgress = false;
				if (!pattern.isEmpty() && listener != null) {
					// Passes a copy, so the listener may keep it after the next touch clears this
					// list.
					listener.onPatternComplete(new ArrayList<Cell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		default:
			// Other actions, such as extra pointers, are not consumed and do not redraw.
			return false;
		}
		touchX = x;
		touchY = y;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
		int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;

		// 连线
		if (!pattern.isEmpty()) {
			path.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				Cell cell = pattern.get(i);
				float cx = centerX(cell.getColumn());
				float cy = centerY(cell.getRow());
				if (i == 0) {
					path.moveTo(cx, cy);
				} else {
					path.lineTo(cx, cy);
				}
			}
			// While drawing, the line runs on from the last cell's center to the finger.
			if (inProgress) {
				path.lineTo(touchX, touchY);
			}
			pathPaint.setColor(activeColor);
			// The line width is a fifth of the circle radius: a 35 px radius gives 7 px.
			pathPaint.setStrokeWidth(radius / 5);
			canvas.drawPath(path, pathPaint);
		}

		// 圆圈：选中的描边加实心圆点
		circlePaint.setStrokeWidth(radius / 12 + 1);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float cx = centerX(column);
				float cy = centerY(row);
				boolean selected = drawn[row][column];
				circlePaint.setStyle(Paint.Style.STROKE);
				circlePaint.setColor(selected ? activeColor : COLOR_NORMAL);
				canvas.drawCircle(cx, cy, radius, circlePaint);
				if (selected) {
					circlePaint.setStyle(Paint.Style.FILL);
					// A selected circle also gets a filled dot of a third of the radius.
					canvas.drawCircle(cx, cy, radius / 3, circlePaint);
				}
			}
		}
	}
}
