/*
 * Loads the financial plan list for QuanoZaPlanSFragment. On success it stores the list, clears
 * initialLoad, finds the plan with the largest open amount, passes its index to updatePeriod, and
 * checks and colours the matching radio button; indices 0 to 3 map to the one, three, six and
 * twelve month buttons. On failure the message is shown as a toast. On error the fragment builds
 * its default plans instead. The dialog is dismissed on every path.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class PlanListCallback extends ApiCallback<BaseBean> {
    final QuanoZaPlanSFragment fragment;
    private final Dialog dialog;

    PlanListCallback(QuanoZaPlanSFragment huoqiuplansfragment, Dialog dialog1) {
        fragment = huoqiuplansfragment;
        dialog = dialog1;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean> apiresponse) {
        boolean flag = apiresponse.getBody().isSuccess();
        super.onResponse(apiresponse);
        if (flag) {
            fragment.initialLoad = false;
            // The data is cast to a raw List of FinancialPlanBean, and it must be non-empty
            // because index 0 seeds the maximum.
            fragment.plans = (List) apiresponse.getBody().getData();
            // Preselect the plan with the largest open amount
            int maxAmount = ((FinancialPlanBean) fragment.plans.get(0)).getOpenAmount();
            int maxIndex = 0;
            // The strict comparison keeps the first of equal amounts; for example, open amounts
            // 500, 800, 800 select index 1.
            for (int i = 0; i < fragment.plans.size(); i++) {
                if (((FinancialPlanBean) fragment.plans.get(i)).getOpenAmount() > maxAmount) {
                    maxAmount = ((FinancialPlanBean) fragment.plans.get(i)).getOpenAmount();
                    maxIndex = i;
                }
            }

            fragment.updatePeriod(maxIndex);
            // An index above 3 still updates the period but checks no radio button.
            switch (maxIndex) {
                case 0:
                    fragment.oneMonthRadio.setChecked(true);
                    fragment.oneMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                    break;

                case 1:
                    fragment.threeMonthRadio.setChecked(true);
                    fragment.threeMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                    break;

                case 2:
                    fragment.sixMonthRadio.setChecked(true);
                    fragment.sixMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                    break;

                case 3:
                    fragment.twelveMonthRadio.setChecked(true);
                    fragment.twelveMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                    break;
            }
        } else {
            ToastUtils.showToast(fragment.getActivity(), apiresponse.getBody().getMessage());
        }
        dialog.dismiss();
    }

    @Override
    public void onError(ApiResponse<BaseBean> apiresponse) {
        dialog.dismiss();
        super.onError(apiresponse);
        fragment.buildDefaultPlans();
    }
}
