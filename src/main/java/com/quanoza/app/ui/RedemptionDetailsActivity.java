/*
 * Shows the detail of one redemption record from the parcelable "handlerBean" extra. After xUtils
 * injects the views, bindView styles the header for a failed (2) or waiting (3) status and hides
 * the real-amount row in both cases. Other statuses keep the layout's own header. It then fills in
 * the date, amount, real amount and fee, and wires the top-right area to
 * RedemptionDetailsCloseListener.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.HandleBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RedemptionDetailsActivity extends BaseActivity  {
	
	@ViewInject(R.id.redemption_details_activity_top)
	private LinearLayout topLayout;							//头部布局
	
	@ViewInject(R.id.redemption_details_activity_top_img)
	private ImageView topImage;								//头部图片
	
	@ViewInject(R.id.redemption_details_activity_top_title)
	private TextView topTitle;								//头部文字
	
	@ViewInject(R.id.redemption_details_activity_date)
	private TextView dateText;								//赎回日期
	
	@ViewInject(R.id.redemption_details_activity_money)
	private TextView moneyText;								//赎回金额
	
	@ViewInject(R.id.redemption_details_activity_commision)
	private TextView commissionText;						//赎回手续费
	
	@ViewInject(R.id.redemption_details_activity_realmoney)
	private TextView realMoneyText;							//实际赎回金额
	
	@ViewInject(R.id.redemption_details_activity_realmoney_ll)
	private LinearLayout realMoneyLayout;					//实际赎回金额布局
	
	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;	
	private HandleBean handleBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		// Injection needs setContentView to have run first. It must precede bindView, which
		// touches the injected fields.
		ViewUtils.inject(this);
		bindView();
		
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		setContentView(R.layout.redemption_details_activity);
	}
	
	/**
	 * 绑定View
	 */
	private void bindView() {
		
		handleBean = getIntent().getParcelableExtra("handlerBean");
		
		switch (handleBean.tradeStatus) {
		case 2:
			topLayout.setBackgroundColor(getResources().getColor(R.color.quanozaLightOrageColor));
			topImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.payfaill));
			topTitle.setText("赎回失败");
			topTitle.setTextColor(getResources().getColor(R.color.huoqiudarkYellowColor));
			// Both the failed and the waiting status hide the real-amount row.
			realMoneyLayout.setVisibility(View.GONE);
			
			break;
		case 3:
			topLayout.setBackgroundColor(getResources().getColor(R.color.huoqiulightblue));
			topImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.waitpay));
			topTitle.setText("等待赎回");
			topTitle.setTextColor(getResources().getColor(R.color.huoqiublue));
			realMoneyLayout.setVisibility(View.GONE);
			
			break; 
		default:
			break;
		}
		dateText.setText(handleBean.createdAtString);
		// Amounts become text by string concatenation. The fee goes through Double.toString, so
		// 0.0 shows as "0.0".
		moneyText.setText(handleBean.getMoney()+"");
		realMoneyText.setText(handleBean.getRealMoney()+"");
		
		commissionText.setText(java.lang.Double.toString(handleBean.userAffordFee));
		rightTitleLayout = (LinearLayout) findViewById(R.id.ll_right_title);
		rightTitleLayout.setOnClickListener(new RedemptionDetailsCloseListener(this));
	}
	
	
}
