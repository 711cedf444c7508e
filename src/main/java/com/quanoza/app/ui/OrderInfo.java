/*
 * Recharge result page built from a Parcelable "handlerBean" extra. tradeStatus 1 to 4 chooses
 * success, failure, waiting or wrong-type styling and which rows show; the order number, time,
 * amount and fee are then filled in for every status. The layout is set before ViewUtils.inject so
 * injection can find the views, and bindData runs last. A status outside 1 to 4 keeps the layout's
 * defaults.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.HandleBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OrderInfo extends BaseActivity {//充值结果
	@ViewInject(R.id.ll_right_title)
	LinearLayout backLayout;
	@ViewInject(R.id.order_info_paysuccess)
	private LinearLayout paySuccessLayout;
	@ViewInject(R.id.order_info_paysuccess_tv)
	private TextView paySuccessText;
	@ViewInject(R.id.order_info_payfail)
	private LinearLayout payFailLayout;
	@ViewInject(R.id.order_info_payfail_img)
	private ImageView payFailImage;
	@ViewInject(R.id.order_info_payfail_tv)
	private TextView payFailText;
	@ViewInject(R.id.order_info_ordernum)
	private TextView orderNumText;
	@ViewInject(R.id.order_info_date)
	private TextView dateText;
	@ViewInject(R.id.order_info_money)
	private TextView moneyText;
	@ViewInject(R.id.order_info_commision)
	private TextView commissionText;
	@ViewInject(R.id.order_info_realmoney)
	private TextView realMoneyText;
	@ViewInject(R.id.order_info_gotopay)
	private TextView gotoPayButton;
	@ViewInject(R.id.order_message)
	private TextView orderMessageText;
	@ViewInject(R.id.order_info_order_err)
	private LinearLayout orderErrLayout;
	@ViewInject(R.id.order_info_activity_realmoney_ll)
	private LinearLayout realMoneyLayout;
	private HandleBean handleBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
		ViewUtils.inject(this);
		bindData();
	}
//1=充值成功 2=充值失败 3=等待充值 4=充值类型错误
	private void setContent(){
		setContentView(R.layout.order_info_activity);
	}

	private void bindData(){
		// The key is "handlerBean", and the bean is read without a null check, so the extra must
		// be present.
		handleBean = getIntent().getParcelableExtra("handlerBean");

		switch(handleBean.tradeStatus){
		case 1:
			paySuccessText.setText("充值成功");
			// On success the real-money row shows the same amount as the amount row.
			realMoneyText.setText(Double.toString(handleBean.getMoney()));
			break;
			
		case 2:
			paySuccessLayout.setVisibility(View.GONE);
			payFailLayout.setVisibility(View.VISIBLE);
			payFailText.setText("充值失败");
			payFailText.setTextColor(getResources().getColor(R.color.quanozaYellowColor));
			
			orderErrLayout.setVisibility(View.VISIBLE);
			// With no fail reason the whole real-money row is hidden. Otherwise orderMessageText
			// gets the error caption, and the real-money value field carries the reason text
			// instead of an amount.
			if(TextUtils.isEmpty(handleBean.failReason)){//错误信息为空时不显示该行
				realMoneyLayout.setVisibility(View.GONE); //"实际到账行"不显示
			}else{
				orderMessageText.setText("错误信息");
				realMoneyText.setText(handleBean.failReason);
			}
			break;
		case 3:
			paySuccessLayout.setVisibility(View.GONE);
			payFailLayout.setVisibility(View.VISIBLE);
			// The waiting status reuses the failure layout but restyles it with blue colours and a
			// waiting image.
			payFailLayout.setBackgroundColor(getResources().getColor(R.color.huoqiulightblue));
			payFailImage.setBackgroundResource(R.drawable.waitpay);
			payFailText.setText("等待充值");
			payFailText.setTextColor(getResources().getColor(R.color.huoqiudarkblue));
			realMoneyLayout.setVisibility(View.GONE);//等待充值不显示实际金额
			break;
			
		case 4:
			paySuccessLayout.setVisibility(View.GONE);
			payFailLayout.setVisibility(View.VISIBLE);
			payFailText.setText("充值类型错误");
			payFailText.setTextColor(getResources().getColor(R.color.quanozaYellowColor));
			orderErrLayout.setVisibility(View.VISIBLE);
			realMoneyLayout.setVisibility(View.GONE); //不显示实际到账
			break;
		}
		orderNumText.setText(handleBean.globalOrderId);
		dateText.setText(handleBean.createdAtString);
		// Amounts use Double.toString, so 100 shows as "100.0", and values of 10 million or more
		// appear in exponent form, e.g. "1.0E7".
		moneyText.setText(Double.toString(handleBean.getMoney()));
		commissionText.setText(Double.toString(handleBean.userAffordFee));
		// Looks up the same right-hand title view that was already injected into backLayout, then
		// attaches OrderInfoBackListener.
		backLayout=(LinearLayout) findViewById(R.id.ll_right_title);
		backLayout.setOnClickListener(new OrderInfoBackListener(this));
	}

}
