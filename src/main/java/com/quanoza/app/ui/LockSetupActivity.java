/*
 * Records a new gesture pattern in two rounds and saves it only when both drawings match.
 * onPatternComplete rejects drawings of fewer than four cells, keeps the first valid one in
 * choosePattern and marks its cells on the grid preview, then compares the second drawing against
 * it. step and updateStep decide what the screen shows and whether input is enabled. A confirmed
 * pattern is serialized into the preferences LockActivity reads, the lock flag is set in
 * AppContext, and the screen closes. The retry link clears the preview and, once a first pattern
 * exists, starts over from the intro step.
 */
package com.quanoza.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.adapter.LockGridAdapter;
import com.quanoza.app.widget.LockPatternView;
import com.quanoza.app.widget.LockPatternView.Cell;
import com.quanoza.app.widget.LockPatternView.DisplayMode;
import com.quanoza.app.widget.LockPatternView.OnPatternListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockSetupActivity extends BaseActivity implements
		OnClickListener, OnPatternListener {
	private static final String TAG = "LockSetupActivity";
	private final static int STEP_INTRO = 1;
	private final static int STEP_ERROR = 2;
	private final static int STEP_CONFIRM_DRAW = 3;
	private final static int STEP_CONFIRM_CHECK = 4;

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitle;

	@ViewInject(R.id.lock_setup_pattern)
	LockPatternView lockPatternView;
	@ViewInject(R.id.lock_setup_activity_gv)
	GridView gridView;
	@ViewInject(R.id.lock_setup_activity_info_tv)
	TextView tv_info;
	@ViewInject(R.id.lock_setup_activity_retry)
	TextView redoTv;
	@ViewInject(R.id.lock_setup_activity_buttom_info)
	TextView tv_bottom;

	/**
	 * One drawable id per cell of the 3x3 preview, passed to LockGridAdapter, which is told to
	 * redraw through notifyDataSetChanged after each change.
	 */
	private int[] img = new int[9];
	private int step;
	private List<LockPatternView.Cell> choosePattern;
	private LockGridAdapter adapter;

	private Animation shakeAnimation;
	/**
	 * Result of comparing the second drawing with the first, read by the STEP_CONFIRM_CHECK
	 * branch. It goes back to false on every return to the intro step.
	 */
	private boolean confirm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_setup_activity);
		ViewUtils.inject(this);
		initViews();
	}

	private void initViews() {
		lockPatternView.setOnPatternListener(this);

		// 注册点击事件
		rightTitle.setOnClickListener(this);
		redoTv.setOnClickListener(this);

		// 初始化GridView
		resetCells();
		adapter = new LockGridAdapter(this, img,
				R.layout.lock_gridview_items);
		gridView.setAdapter(adapter);

		// 加载动画
		shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.lock_translater);
		step = STEP_INTRO;
		updateStep();
	}

	/**
	 * 出现不同提示文字
	 */
	private void updateStep() {
		switch (step) {
		case STEP_INTRO:
			redoTv.setVisibility(View.INVISIBLE);
			tv_bottom.setVisibility(View.VISIBLE);
			// Clearing choosePattern makes the next valid drawing count as a new first pattern
			// rather than a confirmation.
			choosePattern = null;
			confirm = false;
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_ERROR:
			redoTv.setVisibility(View.VISIBLE);
			tv_bottom.setVisibility(View.GONE);
			lockPatternView.disableInput();
			break;
		case STEP_CONFIRM_DRAW:
			redoTv.setVisibility(View.VISIBLE);
			tv_bottom.setVisibility(View.GONE);
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_CONFIRM_CHECK:
			redoTv.setVisibility(View.VISIBLE);
			tv_bottom.setVisibility(View.GONE);
			if (confirm) {
				lockPatternView.disableInput();
				Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
				AppContext.getInstance().setLockEnabled(true);
				SharedPreferences preferences = getSharedPreferences(
						LockActivity.LOCK_PREFS, 0);
				// commit writes synchronously, so the key is stored before finish runs.
				preferences
						.edit()
						.putString(LockActivity.LOCK_KEY,
								LockPatternView
										.serializePattern(choosePattern))
						.commit();
				finish();
			} else {
				// On a mismatch the step stays STEP_CONFIRM_CHECK and choosePattern is kept. Every
				// further drawing is compared with the first pattern again until retry is pressed.
				tv_info.setText("与上次绘制不一致，请重新绘制");
				tv_info.setTextColor(getResources().getColor(
						R.color.lock_err_fontcolor));
				tv_info.startAnimation(shakeAnimation);
				lockPatternView.setDisplayMode(DisplayMode.Wrong);
				lockPatternView.enableInput();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_right_title:
			finish();
			break;
		case R.id.lock_setup_activity_retry:
			resetCells();
			adapter.notifyDataSetChanged();
			tv_info.setText("请绘制手势密码");
			tv_info.setTextColor(getResources().getColor(
					R.color.lock_bottom_fontcolor));
			// In the intro step there is no first pattern to discard, so only the preview and the
			// message are reset.
			if (step == STEP_CONFIRM_DRAW || step == STEP_CONFIRM_CHECK) {
				step = STEP_INTRO;
				updateStep();
			}
			break;
		}

	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
	}

	@Override
	public void onPatternComplete(List<Cell> pattern) {
		// The length check runs first and leaves step unchanged, so a short drawing is rejected in
		// either round without losing the first pattern.
		if (pattern.size() < 4) {
			tv_info.setText("至少连接4个点");
			tv_info.setTextColor(getResources().getColor(
					R.color.lock_err_fontcolor));
			tv_info.startAnimation(shakeAnimation);
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
		} else if (choosePattern == null) {
			markCells(pattern);
			// A copy, so later changes to the list passed in cannot alter the stored first
			// pattern.
			choosePattern = new ArrayList<Cell>(pattern);
			tv_info.setTextColor(getResources().getColor(
					R.color.lock_bottom_fontcolor));
			tv_info.setText("请再次绘制手势密码");
			step = STEP_CONFIRM_DRAW;
			updateStep();
		} else {
			Log.d(TAG,
					"choosePattern size = "
							+ choosePattern.size());
			Log.d(TAG, "pattern size = " + pattern.size());
			if (choosePattern.equals(pattern)) {
				confirm = true;
			} else {
				confirm = false;
			}
			step = STEP_CONFIRM_CHECK;
			updateStep();
		}
	}

	/**
	 * 填充点
	 */
	private void markCells(List<LockPatternView.Cell> pattern) {
		Cell point;
		int cellNum;
		for (int i = 0; i < pattern.size(); i++) {
			point = pattern.get(i);
			// getRow

			cellNum = 1 * point.getColumn() + 3 * point.getRow();
			// Row-major index into the 3x3 grid. For example, row 1, column 2 gives 2 + 3 = 5.
			// Rows and columns must be 0 to 2 to stay inside img.
			img[cellNum] = R.drawable.lock_shape_cirlce_select;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 重置点
	 */
	private void resetCells() {
		// Does not notify the adapter; the callers do that. initViews runs this before the adapter
		// exists.
		for (int i = 0; i < img.length; i++) {
			img[i] = R.drawable.lock_shape_circle;
		}
	}

}
