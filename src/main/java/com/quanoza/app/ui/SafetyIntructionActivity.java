package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.common.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 快捷支付安全说明: shown before the first LL recharge with a card that is not bound yet. Once the
 * user agrees, the "amount" and "ucid" extras go on to RechageBankList to pick the card.
 */
public class SafetyIntructionActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_left_title)
	LinearLayout backLayout;

	@ViewInject(R.id.safe_intruction_ctv)
	CheckedTextView agreeView;

	@ViewInject(R.id.safe_intruction_next_btn)
	TextView nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_intruction_activity);
		ViewUtils.inject(this);
		backLayout.setOnClickListener(this);
		agreeView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.safe_intruction_ctv:
			agreeView.toggle();
			break;
		case R.id.safe_intruction_next_btn: {
			if (!agreeView.isChecked()) {
				ToastUtils.show(this, "请先阅读并同意安全说明");
				return;
			}
			Intent intent = new Intent(this, RechageBankList.class);
			intent.putExtra("amount", getIntent().getStringExtra("amount"));
			intent.putExtra("ucid", getIntent().getStringExtra("ucid"));
			startActivity(intent);
			// The bank list goes back to the recharge screen; a paid order closes both.
			finish();
			break;
		}
		default:
			break;
		}
	}
}
