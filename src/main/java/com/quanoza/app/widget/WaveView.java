/*
 * Animates two filled sine waves whose mean line sits progress percent up from the bottom, clipped
 * to the largest circle centred in the view. The constructor reads colours, progress and three
 * 1-based enum attributes that index the length, height and speed tables. startWave posts the
 * frame Runnable, which advances the shared phase and reposts itself every 16 ms while running
 * stays true. stopWave, also called on detach, clears running and removes the queued frame. onDraw
 * paints the back wave half a period out of step beneath the front one.
 */
package com.quanoza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quanoza.app.R;

/**
 * 首页的水波进度: two waves filled to progress percent of the height, inside the view's inscribed
 * circle. startWave moves them, stopWave stops them.
 */
public class WaveView extends View {

	private static final long FRAME_MS = 16;
	/**
	 * The 1-based value of the middle entry in each table; the constructor subtracts 1 before
	 * indexing.
	 */
	private static final int MIDDLE = 2;
	/** Wave length as a share of the width, for large, middle, little. */
	private static final float[] LENGTH_FACTORS = { 1.5f, 1f, 0.5f };
	private static final float[] HEIGHTS_DP = { 12, 8, 4 };
	/** Waves per second for fast, normal, slow. */
	private static final float[] HZ = { 1f, 0.5f, 0.25f };

	private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint blowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path wavePath = new Path();
	private final Path clipPath = new Path();

	private int progress;
	private float lengthFactor;
	private float waveHeight;
	/** Waves passing per second. */
	private float waveHz;
	private double phase;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			// Once stopWave has cleared running, the chain of reposts ends here.
			if (!running) {
				return;
			}
			// Phase grows 2π·Hz radians per second in 16 ms steps, e.g. at 0.5 Hz that is about
			// 0.05 rad per frame, one full cycle every 2 s.
			phase += 2 * Math.PI * waveHz * FRAME_MS / 1000.0;
			invalidate();
			postDelayed(this, FRAME_MS);
		}
	};

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.waveViewStyle);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyle, 0);
		abovePaint.setColor(a.getColor(R.styleable.WaveView_above_wave_color, Color.parseColor("#99FF8A5C")));
		blowPaint.setColor(a.getColor(R.styleable.WaveView_blow_wave_color, Color.parseColor("#66FFB38A")));
		progress = clamp(a.getInt(R.styleable.WaveView_progress, 50));
		// large, middle, little / fast, normal, slow are 1, 2, 3 in attrs.xml
		lengthFactor = LENGTH_FACTORS[a.getInt(R.styleable.WaveView_wave_length, MIDDLE) - 1];
		waveHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				HEIGHTS_DP[a.getInt(R.styleable.WaveView_wave_height, MIDDLE) - 1], getResources().getDisplayMetrics());
		waveHz = HZ[a.getInt(R.styleable.WaveView_wave_hz, MIDDLE) - 1];
		a.recycle();
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(100, value));
	}

	/** Percent of the height filled, 0 to 100. */
	public void setProgress(int progress) {
		this.progress = clamp(progress);
		invalidate();
	}

	public void startWave() {
		// Without this guard a second frame chain could start and double the wave speed.
		if (!running) {
			running = true;
			post(frame);
		}
	}

	public void stopWave() {
		running = false;
		removeCallbacks(frame);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the self-reposting Runnable so it doesn't keep firing for a view that is no longer
		// in a window.
		stopWave();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		canvas.save();
		clipPath.rewind();
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		canvas.clipPath(clipPath);
		// Distance of the mean line from the top, e.g. height 200 and progress 30 give 200 * 70 /
		// 100 = 140 px, so the bottom 30% is filled.
		float level = height * (100 - progress) / 100f;
		float length = width * lengthFactor;
		// Shifting by π puts the back wave's crests under the front wave's troughs.
		drawWave(canvas, blowPaint, level, length, phase + Math.PI);
		drawWave(canvas, abovePaint, level, length, phase);
		canvas.restore();
	}

	/** Fills from a sine wave around level down to the bottom. */
	private void drawWave(Canvas canvas, Paint paint, float level, float length, double offset) {
		int width = getWidth();
		wavePath.rewind();
		// The path starts at the bottom left, follows the wave, drops to the bottom right and
		// closes, so the area under the curve is filled.
		wavePath.moveTo(0, getHeight());
		// Samples every 4 px; the extra point at width reaches the right edge when width isn't a
		// multiple of 4.
		for (int x = 0; x <= width; x += 4) {
			float y = level + (float) (waveHeight * Math.sin(2 * Math.PI * x / length - offset));
			wavePath.lineTo(x, y);
		}
		wavePath.lineTo(width, level + (float) (waveHeight * Math.sin(2 * Math.PI * width / length - offset)));
		wavePath.lineTo(width, getHeight());
		wavePath.close();
		canvas.drawPath(wavePath, paint);
	}
}
