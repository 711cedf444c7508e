/*
 * Updates the purchase result screen from each order-status reply. A successful reply is read by
 * tradeStatus: 1 and 4 show the success image, the bought amount and the order number, and 2 shows
 * the sold-out failure. Each of those three hides the loading layout and calls stopRefreshTimer.
 * Any other status returns with the screen unchanged and the timer not stopped. A reply that is
 * not successful shows the same failure view as status 2.
 */
package com.quanoza.app.ui;

import android.text.Html;
import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructBuyResultBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class StructBuyResultCallback extends ApiCallback<BaseBean<StructBuyResultBean>> {
    final StructBuyResultActivity activity;

    StructBuyResultCallback(StructBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<StructBuyResultBean>> response) {
        boolean success = response.getResult().isSuccess();
        super.onResponse(response);
        if (success) {
            int tradeStatus = response.getResult().getData().getTradeStatus();
            // The amount and order id become text that is spliced into Html.fromHtml markup below,
            // wrapped in a font tag for colour.
            String money = new StringBuilder(String.valueOf(response.getResult().getData().getRealMoney())).toString();
            String orderNo = new StringBuilder(String.valueOf(response.getResult().getData().getId())).toString();
            // Statuses 1 and 4 differ only in their title text, and both count as a final answer.
            // For example, status 3 matches no case and leaves the loading layout visible.
            switch (tradeStatus) {
                case 1:
                    this.activity.resultImage.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.withdrawal_select_bk));
                    this.activity.resultTitle.setText("已抢购成功");
                    this.activity.resultInfo.setText(Html.fromHtml("购买份额为<font color='#3bbd7b'> " + money + "</font> 份"));
                    this.activity.orderNumText.setVisibility(View.VISIBLE);
                    this.activity.orderNumText.setText(Html.fromHtml("订单流水号<font color='#3bbd7b'> " + orderNo + " </font>"));
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.stopRefreshTimer();
                    break;
                case 2:
                    this.activity.resultImage.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.err));
                    this.activity.resultTitle.setText("购买失败");
                    this.activity.resultInfo.setText("今日份额已售完");
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.stopRefreshTimer();
                    break;
                case 4:
                    this.activity.resultImage.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.withdrawal_select_bk));
                    this.activity.resultTitle.setText("部分抢购成功");
                    this.activity.resultInfo.setText(Html.fromHtml("购买份额为<font color='#3bbd7b'> " + money + "</font> 份"));
                    this.activity.orderNumText.setVisibility(View.VISIBLE);
                    this.activity.orderNumText.setText(Html.fromHtml("订单流水号<font color='#3bbd7b'> " + orderNo + " </font>"));
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.stopRefreshTimer();
                    break;
            }
            // This return keeps every successful reply, whatever its status, out of the failure
            // view below.
            return;
        }
        // This point is reached only when isSuccess is false. It reuses the status 2 wording and
        // also stops the refresh timer, so one unsuccessful reply ends the wait.
        this.activity.resultImage.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.err));
        this.activity.resultTitle.setText("购买失败");
        this.activity.resultInfo.setText("今日份额已售完");
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.stopRefreshTimer();
    }

    /**
     * Transport failures only run the base handling and leave the loading layout and timer
     * untouched, so StructBuyResultPollTask keeps querying.
     */
    @Override
    public void onFailure(ApiResponse<BaseBean<StructBuyResultBean>> response) {
        super.onFailure(response);
    }
}
