/*
 * Shows the detail of one purchase record, read as a parcelable HandleBean from the "handlerBean"
 * extra. onCreate sets the layout, lets xUtils fill the annotated view fields, and then calls
 * bindView. bindView styles the header by the record's tradeStatus and fills in the date, amount,
 * real amount and fee texts. The header and the real-amount row change only for the statuses the
 * switch handles; any other status keeps what the layout declares. The top-right area closes the
 * screen through RechargeDetailsCloseListener.
 */
package com.quanoza.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.HandleBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RechargeDetailsActivity extends BaseActivity  {
	
	@ViewInject(R.id.recharge_details_activity_top)
	private LinearLayout topLayout;							//头部布局
	
	@ViewInject(R.id.recharge_details_activity_top_img)
	private ImageView topImage;								//头部图片
	
	@ViewInject(R.id.recharge_details_activity_top_title)
	private TextView topTitle;								//头部文字
	
	
	@ViewInject(R.id.recharge_details_activity_order)
	private LinearLayout orderLayout;						//购买详情布局
	
	@ViewInject(R.id.recharge_details_activity_ordernum)
	private TextView orderNumText;							//购买订单
	
	@ViewInject(R.id.recharge_details_activity_date)
	private TextView dateText;								//购买日期
	
	@ViewInject(R.id.recharge_details_activity_money)
	private TextView moneyText;								//购买金额
	
	@ViewInject(R.id.recharge_details_activity_commision)
	private TextView commissionText;						//购买手续费
	
	@ViewInject(R.id.recharge_details_activity_realmoney)
	private TextView realMoneyText;							//实际购买金额
	
	@ViewInject(R.id.recharge_details_activity_realmoney_ll)
	private LinearLayout realMoneyLayout;					//实际购买金额布局
	
	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;	
	private HandleBean handleBean;
	private Handler handler;
	private String extraText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		// Must run after setContentView, because the injected views are looked up in the content
		// just set. It must also run before bindView, which uses those fields.
		ViewUtils.inject(this);
		bindView();
		
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		setContentView(R.layout.recharge_detail_activity);
	}
	
	/**
	 * 绑定View
	 */
	@SuppressLint("NewApi")
	private void bindView() {
		
		handleBean = getIntent().getParcelableExtra("handlerBean");
		
		// Status 1 is a success, 2 a failure and 4 a partial success. Status 3 only hides the
		// real-amount row and keeps the layout's own header.
		switch (handleBean.tradeStatus) {
		case 1:
			topLayout.setBackgroundColor(getResources().getColor(
					R.color.quanozaLightGreenColor));
			topImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.paysuccess));
			topTitle.setText("购买成功");
			topTitle.setTextColor(getResources().getColor(
					R.color.quanozaGreenColor));

			break;
		case 2:
			topLayout.setBackgroundColor(getResources().getColor(
					R.color.quanozaLightOrageColor));
			topImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.payfaill));
			topTitle.setText("购买失败");
			topTitle.setTextColor(getResources().getColor(
					R.color.huoqiudarkYellowColor));
			// A failed purchase shows no real amount, so its whole row is removed from the layout.
			realMoneyLayout.setVisibility(View.GONE);

			break;
		case 3:
			 realMoneyLayout.setVisibility(View.GONE);

			break;
		case 4:
			topLayout.setBackgroundColor(getResources().getColor(
					R.color.quanozaLightGreenColor));
			topImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.paysuccess));
			topTitle.setText("部分购买成功");
			topTitle.setTextColor(getResources().getColor(
					R.color.quanozaGreenColor));
			break;
		default:
			break;
		}
		dateText.setText(handleBean.createdAtString);
		// Concatenating with an empty string turns the numeric amounts into text. The fee below
		// goes through Double.toString, so a fee of 1.5 shows as "1.5".
		moneyText.setText(handleBean.getMoney() + "");
		realMoneyText.setText(handleBean.getRealMoney() + "");
		
		commissionText.setText(java.lang.Double.toString(handleBean.userAffordFee));
		rightTitleLayout = (LinearLayout) findViewById(R.id.ll_right_title);
		rightTitleLayout.setOnClickListener(new RechargeDetailsCloseListener(this));
	}
	
	 
}
