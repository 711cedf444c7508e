/*
 * Turns a recharge status reply into the next screen. Any trade_status other than 0, 3 and 5 stops
 * the timer, closes the dialog, returns to RechageSinaActivity and opens RechargeResultActivity
 * with the status, amount, order id and message. Statuses 0, 3 and 5 do nothing, so the timer is
 * not stopped. Missing data stops the timer, closes the dialog and shows a load-failure toast.
 */
package com.quanoza.app.ui;

import android.content.Intent;

import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CommBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RechargeStatusCallback extends ApiCallback<BaseBean<CommBean>> {
    final SinaRechargeConfirmActivity activity;

    RechargeStatusCallback(SinaRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<CommBean>> apiResponse) {
        super.onSuccess(apiResponse);
        if (apiResponse.getResult().getData() != null) {
            CommBean result = apiResponse.getResult().getData();
            int type = result.trade_status;
            String message = null;
            int status = 0;
            boolean go = false;

            // The result status depends on trade_status. Codes 1 and 6 send 1 with "充值成功", code 2
            // sends 0 with the server message, and code 4 sends 0 with no message. Any unlisted
            // code, such as 7, sends -3 with the code appended to the message.
            switch (type) {
                case 0:
                case 3:
                case 5:
                    break;

                case 2:
                    activity.stopTimer(apiResponse);
                    go = true;
                    message = apiResponse.getResult().getMessage();
                    break;

                case 4:
                    activity.stopTimer(apiResponse);
                    go = true;
                    break;

                case 1:
                case 6:
                    activity.stopTimer(apiResponse);
                    go = true;
                    status = 1;
                    message = "充值成功";
                    break;

                default:
                    activity.stopTimer(apiResponse);
                    go = true;
                    message = "位置状态代码" + result.trade_status;
                    status = -3;
                    break;
            }

            // The intent is built for every status but started only when go is set.
            Intent intent = new Intent(activity, RechargeResultActivity.class);
            intent.putExtra("status", status);
            intent.putExtra("money", activity.amount);
            intent.putExtra("order", activity.orderId);
            intent.putExtra("msg", message);

            if (go) {
                activity.dismissDialog();
                // Pops back to RechageSinaActivity before starting the result screen, then
                // finishes this activity.
                AppManager.getInstance().popToActivity(RechageSinaActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
                activity.finish();
            }
        } else {
            activity.stopTimer(apiResponse);
            activity.dismissDialog();
            ToastUtils.show(activity, "数据加载失败");
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<CommBean>> apiResponse) {
        super.onFailure(apiResponse);
    }
}
