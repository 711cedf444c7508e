/*
 * Turns a recharge order created from RechageBankList into an LLPayUtil payment. It checks for an
 * order id, gathers the user's stored identity values from AppContext and the order fields from
 * the response, and passes them to setData before startLL. A failed result shows the server
 * message. An empty order id is sent to onFailure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.NotifyUrlBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.LLPayUtil;

class BankListLLPayCallback extends ApiCallback<NotifyUrlBean> {
    final RechageBankList bankListActivity;
    private final Dialog progressDialog;

    BankListLLPayCallback(RechageBankList bankListActivity, Dialog progressDialog) {
        this.bankListActivity = bankListActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ApiResponse<NotifyUrlBean> response) {
        super.onSuccess(response);
        if (response.getResult().isSuccess()) {
            NotifyUrlBean mBean = response.getResult();
            mBean.getNotifyUrl();
            // Without an order id there is nothing to pay, so the response goes to onFailure. That
            // method runs the base failure handling and dismisses the dialog, and the return skips
            // the dismiss at the end of this method.
            if (TextUtils.isEmpty(mBean.getOrderId())) {
                onFailure(response);
                return;
            }
            String order_id = mBean.getOrderId();
            // Each AppContext lookup falls back to an empty string when the key is absent, so
            // setData receives "" rather than null for missing user data.
            String realName = (String) AppContext
                    .getInstance().getValue(
                            "real_name",
                            "");
            String idCard = (String) AppContext
                    .getInstance().getValue(
                            "id_card",
                            "");
            String user_id = (String) AppContext
                    .getInstance().getValue("userId",
                            "");
            // Concatenating with "" turns whatever numeric type the real recharge amount has into
            // a string. The activity's own amount field is passed separately as the last argument.
            String amount = mBean.getRealRechargeAmount() + "";
            String notify_url = mBean.getNotifyUrl();
            String no_agree = mBean.getNo_agree();
            String dt_register = (String) AppContext
                    .getInstance().getValue(
                            "user_info_dt_register",
                            "");
            String cell = (String) AppContext
                    .getInstance().getValue("cell",
                            "");
            LLPayUtil mLlPayUtil = new LLPayUtil(
                    bankListActivity);
            // selectedCardId comes from BankListItemClickListener, so a card must have been tapped
            // before this order was submitted.
            mLlPayUtil.setData(order_id, user_id, idCard, realName, amount,
                    bankListActivity.selectedCardId, notify_url, no_agree, dt_register, cell,
                    mBean.getDt_order(), bankListActivity.amount);
            String payJson = mBean.getReq_data();
            // The server-built request JSON is handed to startLL after setData, so the utility has
            // its fields set before the payment starts.
            mLlPayUtil.startLL(payJson);
        } else {
            ToastUtils.showToast(bankListActivity, response.getResult().getMessage());
        }
        // Reached on both the success and the error-message paths, but not after the
        // empty-order-id return.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(ApiResponse<NotifyUrlBean> response) {
        super.onFailure(response);
        progressDialog.dismiss();
    }
}
