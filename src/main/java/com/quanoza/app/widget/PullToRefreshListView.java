/*
 * Adds a header built in code above a ListView and drives it with a four-state machine (DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING) from its own touch handling. The list listens
 * to its own scrolls only to learn whether the first row is at the top, which a pull needs in
 * order to start. While pulling, the header's top padding follows half the finger travel.
 * updateHeader sets the arrow, the spinner and the text, and for DONE and REFRESHING also the
 * padding that hides or fully shows the header. Once REFRESHING, touches go straight to ListView
 * until onRefreshComplete returns to DONE.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanoza.app.R;

/**
 * 下拉刷新的ListView: pulling the list down from its top shows a header; released far enough it
 * calls PullToRefreshListener.onRefresh and stays until onRefreshComplete. Screens that set their
 * own OnScrollListener pass onScroll and onScrollStateChanged on to this view. Loading more is
 * done by the screens through their own footer. The header does not count in the positions given
 * to the OnItemClickListener, so they index the adapter's data.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	/**
	 * The header's states; updateHeader maps each one to the arrow, the spinner, the text and the
	 * padding.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/** Finger travel per pixel of header shown. */
	private static final int RATIO = 2;

	/**
	 * Read from the is_show_header attribute, default true. When it is false no header exists, and
	 * touch, click and refresh handling fall back to plain ListView.
	 */
	private final boolean showHeader;
	private LinearLayout headerView;
	private ArrowView arrowView;
	private ProgressBar progressBar;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private int headerHeight;

	private PullToRefreshListener refreshListener;
	private int state = DONE;
	private boolean recording;
	private float startY;
	/**
	 * First visible adapter position, updated by onScroll. A value of 0 (the header row) means the
	 * list is at its top.
	 */
	private int firstItemIndex;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		boolean show = true;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshListView);
			show = a.getBoolean(R.styleable.PullToRefreshListView_is_show_header, true);
			a.recycle();
		}
		showHeader = show;
		if (showHeader) {
			initHeader(context);
		}
		super.setOnScrollListener(this);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources()
				.getDisplayMetrics());
	}

	private void initHeader(Context context) {
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);

		arrowView = new ArrowView(context);
		headerView.addView(arrowView, new LinearLayout.LayoutParams(dp(24), dp(24)));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		headerView.addView(progressBar, new LinearLayout.LayoutParams(dp(24), dp(24)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		tipsText = new TextView(context);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tipsText.setTextColor(Color.DKGRAY);
		texts.addView(tipsText);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		lastUpdatedText.setTextColor(Color.GRAY);
		lastUpdatedText.setVisibility(View.GONE);
		texts.addView(lastUpdatedText);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(12);
		headerView.addView(texts, textParams);

		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Measured unconstrained before layout so that headerHeight is known and the header can be
		// hidden with negative padding.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// isSelectable is false, so the header does not act as a clickable item.
		addHeaderView(headerView, null, false);
		// Starts in DONE, which pads the header to -headerHeight so it is out of sight.
		updateHeader();
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		refreshListener = listener;
	}

	/** Ends a refresh and shows lastUpdated under the tips. */
	public void onRefreshComplete(String lastUpdated) {
		// Null when the list was built without a header; the state still resets.
		if (lastUpdatedText != null) {
			lastUpdatedText.setText(lastUpdated);
			lastUpdatedText.setVisibility(View.VISIBLE);
		}
		onRefreshComplete();
	}

	public void onRefreshComplete() {
		state = DONE;
		updateHeader();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null || !showHeader) {
			super.setOnItemClickListener(listener);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts every header view, including any a screen adds. With only the pull
				// header, the first data row arrives as 0 instead of 1.
				listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a header or a listener, or during a refresh, the list behaves as a plain
		// ListView.
		if (!showHeader || refreshListener == null || state == REFRESHING) {
			return super.onTouchEvent(event);
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstItemIndex == 0) {
				recording = true;
				startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull may begin partway through a gesture. If the list reaches its top during a
			// scroll, the travel is measured from that point.
			if (!recording && firstItemIndex == 0) {
				recording = true;
				startY = y;
			}
			if (recording) {
				// The offset is half the finger travel. With a 60 px header, 80 px down gives
				// offset 40 and padding -20, still PULL_TO_REFRESH; 120 px gives offset 60 and
				// RELEASE_TO_REFRESH.
				int offset = (int) ((y - startY) / RATIO);
				if (offset > 0) {
					state = offset >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					updateHeader();
					headerView.setPadding(0, offset - headerHeight, 0, 0);
					// Consuming the move and pinning the selection to the top keeps the list from
					// scrolling while the header is pulled.
					setSelection(0);
					return true;
				} else if (state != DONE) {
					state = DONE;
					updateHeader();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			// Only a real release refreshes. A cancel from RELEASE_TO_REFRESH falls back to DONE.
			if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
				state = REFRESHING;
				updateHeader();
				refreshListener.onRefresh();
			} else if (state != DONE) {
				state = DONE;
				updateHeader();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void updateHeader() {
		if (headerView == null) {
			return;
		}
		switch (state) {
		case PULL_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setRotation(180);
			progressBar.setVisibility(View.GONE);
			tipsText.setText("松开刷新");
			break;
		case REFRESHING:
			arrowView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsText.setText("正在刷新...");
			// Zero padding shows the whole header for as long as the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			break;
		default:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsText.setText("下拉刷新");
			// A negative padding of the full height pushes the header out of view above the list.
			headerView.setPadding(0, -headerHeight, 0, 0);
			break;
		}
	}

	/** The downward arrow of the header, turned up when a release would refresh. */
	private static class ArrowView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();

		ArrowView(Context context) {
			super(context);
			paint.setColor(Color.GRAY);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float w = getWidth();
			float h = getHeight();
			paint.setStrokeWidth(w / 10);
			path.rewind();
			// A shaft from 10% to 90% of the height, then a chevron that meets at its bottom end.
			// The 180 rotation in updateHeader turns it to point up.
			path.moveTo(w / 2, h * 0.1f);
			path.lineTo(w / 2, h * 0.9f);
			path.moveTo(w * 0.2f, h * 0.6f);
			path.lineTo(w / 2, h * 0.9f);
			path.lineTo(w * 0.8f, h * 0.6f);
			canvas.drawPath(path, paint);
		}
	}
}
