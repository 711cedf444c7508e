/*
 * Turns one order-status poll reply into the BuyResultActivity display. A successful reply is
 * dispatched on its deal_result. "all" and "part" show the success image, the purchased shares,
 * the order serial number and the futou data. "fail" shows the sold-out failure. "wait" changes
 * nothing, so the next poll tries again. Each final state hides the loading layout and stops
 * polling with stopPolling, and an unsuccessful reply is handled like "fail".
 */
package com.quanoza.app.ui;

import android.text.Html;
import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.bean.BuyOrderBean;
import com.quanoza.app.bean.BuyResultBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class BuyResultCallback extends ApiCallback<BuyResultBean> {

	final BuyResultActivity activity;

	BuyResultCallback(BuyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse<BuyResultBean> response) {
		boolean isSuccess = response.getResult().isSuccess();
		super.onSuccess(response);
		if (isSuccess) {
			BuyOrderBean order = response.getResult().getOrder();
			String deal_result = response.getResult().getDeal_result();

			// Appending "" turns the numbers into text for the HTML snippets; an amount of 5 gives
			// "5".
			String orderMoneyFormat = order.getAmountInterestable() + "";
			String orderNumberFormat = order.getId() + "";

			// Only these four values are matched. Any other deal_result, like "wait", leaves the
			// loading layout visible and the timer running.
			if ("all".equals(deal_result)) {
				activity.resultImage.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.withdrawal_select_bk));
				activity.resultTitleText.setText("已抢购成功");
				activity.resultInfoText.setText(Html
						.fromHtml("购买份额为<font color='#3bbd7b'> " + orderMoneyFormat
								+ "</font> 份"));
				activity.orderNumText.setVisibility(View.VISIBLE);
				activity.orderNumText.setText(Html
						.fromHtml("订单流水号<font color='#3bbd7b'> " + orderNumberFormat + " </font>"));

				activity.loadingLayout.setVisibility(View.GONE);

				// The futou object is stored on the activity first, because
				// updateRepeatInterestView redraws from that field.
				activity.repeatInterestBean = response.getResult().getFutou();
				activity.updateRepeatInterestView();

				// 这里停止Timer
				activity.stopPolling();
			} else if ("part".equals(deal_result)) {
				activity.resultImage.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.withdrawal_select_bk));
				activity.resultTitleText.setText("部分抢购成功");
				activity.resultInfoText.setText(Html
						.fromHtml("购买份额为<font color='#3bbd7b'> " + orderMoneyFormat
								+ "</font> 份"));
				activity.orderNumText.setVisibility(View.VISIBLE);
				activity.orderNumText.setText(Html
						.fromHtml("订单流水号<font color='#3bbd7b'> " + orderNumberFormat + " </font>"));

				activity.loadingLayout.setVisibility(View.GONE);

				activity.repeatInterestBean = response.getResult().getFutou();
				activity.updateRepeatInterestView();

				// 这里停止Timer
				activity.stopPolling();
			} else if ("wait".equals(deal_result)) {
				// 仍在处理中，不停止Timer
			} else if ("fail".equals(deal_result)) {
				activity.resultImage.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.err));
				activity.resultTitleText.setText("购买失败");
				activity.resultInfoText.setText("今日份额已售完");

				activity.loadingLayout.setVisibility(View.GONE);

				// 这里停止Timer
				activity.stopPolling();
			}
		} else {
			// An unsuccessful reply ends polling with the same sold-out screen as "fail".
			activity.resultImage.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.err));
			activity.resultTitleText.setText("购买失败");
			activity.resultInfoText.setText("今日份额已售完");

			activity.loadingLayout.setVisibility(View.GONE);

			// 这里停止Timer
			activity.stopPolling();
		}
	}

	@Override
	public void onFailure(ApiResponse<BuyResultBean> response) {
		super.onFailure(response);
	}
}
