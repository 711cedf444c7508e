/*
 * Handles the plan-list reply for QuanoZaPlanFragment and fills its screen from the first plan. It
 * sets the rate and its multiple, the open time, the type, limit and tips labels, and either a
 * running countdown or the buy state. In mode 1 it also acts on the result: a plan still counting
 * down shows its notice dialog, and an open plan leads to ProcessSafe or BuyActivity. Every reply
 * ends by dismissing the fragment's loading dialog.
 */
package com.quanoza.app.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.ui.BuyActivity;
import com.quanoza.app.ui.ProcessSafe;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;

import java.util.List;

class PlanDataCallback extends ApiCallback<BaseBean> {
    final QuanoZaPlanFragment quanoZaPlanFragment;
    /**
     * When 1, the reply also shows the notice dialog or opens the next screen. Any other value
     * only updates the display.
     */
    private final int mode;

    PlanDataCallback(QuanoZaPlanFragment quanoZaPlanFragment,int mode) {
        super();
        this.quanoZaPlanFragment = quanoZaPlanFragment;
        this.mode=mode;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean> arg0) {
        boolean isSuccess = arg0.getResult().isSuccess();
        super.onSuccess(arg0);
        // A successful reply without plans leaves the screen as it is.
        if (isSuccess && !((List<?>) arg0.getResult().getData()).isEmpty()) {
            // The static forceRefresh flag is cleared only after a non-empty plan list has
            // arrived.
            QuanoZaPlanFragment.forceRefresh=false;
            quanoZaPlanFragment.plans = (List<FinancialPlanBean>) arg0.getResult().getData();
            // Only the first plan drives the screen.
            FinancialPlanBean financialPlanBean = quanoZaPlanFragment.plans.get(0);
            float interest = financialPlanBean.getInterest();
            // A zero rate falls back to 13.56. That value is used for both the multiple and the
            // rate label.
            if (interest == 0) {
                interest = 13.56f;
            }
            // multiple of the bank demand-deposit rate
            float multi = StringUtils.formatFloat(interest / 0.35f);
            quanoZaPlanFragment.multipleText.setText(Html.fromHtml("<font color='#ff5722'>" + multi + "倍</font>银行活期"));
            quanoZaPlanFragment.interestText.setText(StringUtils.formatInterest(interest));
            long remainingTime = financialPlanBean.getRemainingTime();
            // deadlineMillis and displayTime both come from the open time. The reminder checkbox
            // later schedules its alarm at deadlineMillis.
            quanoZaPlanFragment.deadlineMillis = financialPlanBean.getOpenTime();
            quanoZaPlanFragment.displayTime = StringUtils.formatTime(financialPlanBean.getOpenTime());
            quanoZaPlanFragment.overtimeTimeText.setText(quanoZaPlanFragment.displayTime);
            if (!TextUtils.isEmpty(financialPlanBean.getType())) {
                quanoZaPlanFragment.tipsLeftText.setText(financialPlanBean.getType());
                quanoZaPlanFragment.tipsLeftText.setVisibility(View.VISIBLE);
            } else {
                quanoZaPlanFragment.tipsLeftText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(financialPlanBean.getLimit())) {
                quanoZaPlanFragment.tipsRightText.setText(financialPlanBean.getLimit());

                quanoZaPlanFragment.tipsRightText.setVisibility(View.VISIBLE);
            } else {
                quanoZaPlanFragment.tipsRightText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(financialPlanBean.getTips())) {
                quanoZaPlanFragment.tipsText.setText(financialPlanBean.getTips());
                quanoZaPlanFragment.tipsText.setVisibility(View.VISIBLE);
                // The tips type picks one of two backgrounds by parity, so "3" gives index 1. A
                // missing or non-numeric type throws and falls back to index 0. So does a negative
                // one such as "-1", whose remainder -1 is out of range.
                try {
                    quanoZaPlanFragment.tipsText
                            .setBackgroundResource(quanoZaPlanFragment.tipsIcons[Integer.parseInt(financialPlanBean.getTipsType())
                                    % 2]);
                } catch (Exception e) {
                    quanoZaPlanFragment.tipsText.setBackgroundResource(quanoZaPlanFragment.tipsIcons[0]);
                }
                quanoZaPlanFragment.showTips(financialPlanBean);
            } else {
                quanoZaPlanFragment.tipsText.setVisibility(View.INVISIBLE);
            }

            // A positive remaining time means the sale has not opened yet. The countdown and the
            // reminder checkbox are shown and the buy button is hidden.
            if (remainingTime > 0) {
                if (mode == 1) {
                    // In mode 1 the plan's notice is shown in a dialog, since the buy button stays
                    // hidden until the countdown ends.
                    DialogUtils.showBuyOverDialog(quanoZaPlanFragment.getActivity(), financialPlanBean.getNotice());
                }
                quanoZaPlanFragment.countdownLayout.setVisibility(View.VISIBLE);
                quanoZaPlanFragment.overtimeLayout.setVisibility(View.GONE);
                quanoZaPlanFragment.buyButton.setVisibility(View.GONE);
                quanoZaPlanFragment.addWarnCheckBox.setVisibility(View.VISIBLE);
                quanoZaPlanFragment.startCountDown(remainingTime);
            } else {
                quanoZaPlanFragment.countdownLayout.setVisibility(View.GONE);
                quanoZaPlanFragment.overtimeLayout.setVisibility(View.VISIBLE);
                quanoZaPlanFragment.buyButton.setVisibility(View.VISIBLE);
                quanoZaPlanFragment.addWarnCheckBox.setVisibility(View.GONE);
                // In mode 1 with the sale open, a user whose "is_auth" flag is false goes to
                // ProcessSafe, carrying both flags (each defaults to false when unset). Otherwise
                // BuyActivity opens with type 0 and lock time "0".
                if (mode == 1) {
                    boolean isAuth = (Boolean) AppContext.getInstance().get("is_auth", false);
                    boolean isTrade = (Boolean) AppContext.getInstance().get("is_tradpw", false);
                    if (!isAuth) {
                        Intent intent2 = new Intent(quanoZaPlanFragment.getActivity(), ProcessSafe.class);
                        intent2.putExtra("isauthen", isAuth);
                        intent2.putExtra("istrade", isTrade);
                        quanoZaPlanFragment.startActivity(intent2);
                    } else {
                        Intent intent = new Intent(quanoZaPlanFragment.getActivity(), BuyActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("locktime", "0");
                        quanoZaPlanFragment.startActivity(intent);
                        quanoZaPlanFragment.getActivity().overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
                    }
                }
            }

        } else if (!isSuccess) {
            ToastUtils.show(quanoZaPlanFragment.getActivity(), arg0.getResult().getMessage());
        }
        // The loading dialog is dismissed on every success path, including the empty-list case,
        // whenever one exists.
        if (quanoZaPlanFragment.loadingDialog != null) {
            quanoZaPlanFragment.loadingDialog.dismiss();
        }

    }

    @Override
    public void onFailure(ApiResponse<BaseBean> arg0) {
        // A failure only dismisses the loading dialog. The plan, labels and countdown already
        // shown stay as they were.
        super.onFailure(arg0);
        if (quanoZaPlanFragment.loadingDialog != null) {
            quanoZaPlanFragment.loadingDialog.dismiss();
        }
    }
}
