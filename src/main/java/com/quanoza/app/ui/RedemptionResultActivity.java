/*
 * Shows whether a redemption succeeded, from a boolean "success" extra. On success it shows the
 * "money" extra in the amount line and reveals the view button. On failure it shows the "message"
 * extra there and hides the time line. The view button and the close area both call onBackPressed,
 * which first finishes IncomeActivity through AppManager and then leaves this screen.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

//赎回结果界面
public class RedemptionResultActivity extends BaseActivity implements
		OnClickListener {

	@ViewInject(R.id.redemption_result_activity_img)
	private ImageView resultImage; // 结果图片

	@ViewInject(R.id.redemption_result_activity_title)
	private TextView titleText; // 标题

	@ViewInject(R.id.redemption_result_activity_jine)
	private TextView amountText; // 金额

	@ViewInject(R.id.redemption_result_activity_time)
	private TextView timeText; // 时间

	@ViewInject(R.id.redemption_result_activity_select)
	private TextView selectButton; // 查看按钮

	@ViewInject(R.id.ib_right)
	TextView rightButton; // 右上角关闭按钮

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout; // 关闭按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		ViewUtils.inject(this);
		bindView();
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		setContentView(R.layout.redemption_result_activity);
	}

	/**
	 * 绑定View
	 */
	private void bindView() {
		// A missing extra counts as failure.
		boolean isSuccess = getIntent().getBooleanExtra("success", false);
		if (isSuccess) {
			String money = getIntent().getStringExtra("money");
			resultImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.withdrawal_select_bk));
			titleText.setText("赎回成功");
			amountText.setText(Html.fromHtml("赎回金额为<font color='#3bbd7b'> "
					+ money + "</font> 元"));
			// Only the success branch makes the button visible. On failure it keeps the layout's
			// visibility, though its listener is still set below.
			selectButton.setVisibility(View.VISIBLE);
		} else {
			String message = getIntent().getStringExtra("message");
			amountText.setText(message);
			timeText.setVisibility(View.GONE);
		}
		selectButton.setOnClickListener(this);
		rightButton.setTextColor(getResources().getColor(
				R.color.lock_top_fontcolor));
		rightTitleLayout.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_right_title:
			onBackPressed();
			break;
		case R.id.redemption_result_activity_select:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// IncomeActivity is finished before the default back handling, so it closes together with
		// this screen.
		AppManager.getAppManager().finishActivity(IncomeActivity.class);
		super.onBackPressed();
	}
}
