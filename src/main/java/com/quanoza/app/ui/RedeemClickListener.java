/*
 * Redeem-button handler on QuanozaDetailActivity. With a network and a non-empty periodText, it
 * reads the is_auth and is_tradpw preferences. It sends the user to ProcessSafe when is_tradpw is
 * false and to RedemptionActivity otherwise, then finishes the detail screen. Without a network it
 * only shows a toast.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.HuoqiusDetailBean;
import com.quanoza.app.common.ToastUtils;

class RedeemClickListener implements View.OnClickListener {
    final QuanozaDetailActivity activity;

    RedeemClickListener(QuanozaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isNetworkAvailable()) {
            // periodText is filled by QuanozaDetailCallback from the first account's amount; while
            // it is empty the click does nothing at all.
            if (!TextUtils.isEmpty(activity.periodText)) {
                boolean isauthen = (Boolean) AppContext.getInstance()
                        .getPreference("is_auth", false);
                boolean istrade = (Boolean) AppContext
                        .getInstance()
                        .getPreference("is_tradpw",
                                false);
                Intent intent = null;
                if (!istrade) {
                    intent = new Intent(activity,
                            ProcessSafe.class);
                    intent.putExtra("isauthen", isauthen);
                    intent.putExtra("istrade", istrade);
                } else {
                    // The redemption screen receives the amount, the first account's yearly
                    // interest when detailBean is set, the activity's type as "pid", and stepText
                    // as "hint" only when it is non-empty.
                    intent = new Intent(activity,
                            RedemptionActivity.class);
                    intent.putExtra("redempMoney", activity.periodText);
                    if (activity.detailBean != null) {
                        intent.putExtra("percent", ((HuoqiusDetailBean) activity.detailBean.getAccount()
                                .get(0)).getYearInterest());
                    }
                    intent.putExtra("pid", activity.type);
                    if (!TextUtils.isEmpty(activity.stepText)) {
                        intent.putExtra("hint", activity.stepText);
                    }
                }
                activity.startActivity(intent);
                activity.finish();
                // The custom transition applies only on the RedemptionActivity path, right after
                // that screen has been started and this one finished.
                if (istrade) {
                    activity.overridePendingTransition(R.anim.go_in_y,
                            R.anim.go_out_alpha);
                }

            }
        } else {
            ToastUtils.showToast(activity, "网络不给力");
        }
    }
}
