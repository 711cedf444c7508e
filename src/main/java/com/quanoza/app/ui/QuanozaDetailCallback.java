/*
 * Fills QuanozaDetailActivity from a detail response, after the base success handling. Retcode 100
 * and an empty account list leave the screen untouched, and an unsuccessful body shows its message
 * as a toast. Otherwise the first account's figures, the placeholder and the week trend go into
 * the activity's views and fields. The experience-income and experience-count extras from the
 * launching intent add extra lines only when they are positive.
 */
package com.quanoza.app.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.QuanozaDetailBean;
import com.quanoza.app.bean.HuoqiusDetailBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.widget.LineChartView2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

class QuanozaDetailCallback extends
        ApiCallback<BaseBean<QuanozaDetailBean>> {
    final QuanozaDetailActivity activity;

    QuanozaDetailCallback(QuanozaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<QuanozaDetailBean>> apiResponse) {
        super.onSuccess(apiResponse);
        if (apiResponse.getBody().getRetcode() == 100) {
        } else {
            if (!apiResponse.getBody().isSuccess()) {
                Toast.makeText(activity,
                        apiResponse.getBody().getMessage(), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Only index 0 of the account list is read below, so this emptiness check is what
                // keeps get(0) in range.
                if (apiResponse.getBody().getData().getAccount().isEmpty()) {

                } else {
                    activity.detailBean = apiResponse.getBody().getData();
                    activity.allEarningsText.setText(new StringBuilder().append(
                            ((HuoqiusDetailBean) activity.detailBean.getAccount().get(0))
                                    .getHesternalEarningsString()));
                    // periodText stores the first account's amount as a string.
                    // RedeemClickListener later sends it as the redemption amount and ignores the
                    // click while it is empty.
                    activity.periodText = new StringBuilder().append(((HuoqiusDetailBean) activity.detailBean
                            .getAccount().get(0)).getAmount()).toString();
                    activity.amountText.setText(new StringBuilder().append(((HuoqiusDetailBean) activity.detailBean
                            .getAccount().get(0)).getAmount()));
                    activity.earningsText.setText(new StringBuilder().append(((HuoqiusDetailBean) activity.detailBean
                            .getAccount().get(0)).getEarningsString()));
                    // stepText holds the placeholder, which RedeemClickListener forwards as the
                    // "hint" extra when it is non-empty.
                    activity.stepText = activity.detailBean.getPlaceholder();
                    ((LineChartView2) activity.findViewById(R.id.drawLineChart))
                            .setTrend(activity.detailBean.getWeek_trend());
                    // Both extras default to 0 when absent, and each block below runs only for a
                    // strictly positive value.
                    int countOfExper = activity.getIntent().getIntExtra("countOfExper",
                            0);
                    double incomeOfExper = activity.getIntent().getDoubleExtra(
                            "incomeOfExper", 0);
                    if (incomeOfExper > 0) {
                        activity.findViewById(R.id.container_income_exper)
                                .setVisibility(View.VISIBLE);
                        // The value is truncated, not rounded, to two places: 1.239 becomes 1.23
                        // and shows as +1.23.
                        DecimalFormat df2 = new DecimalFormat("0.00");
                        activity.incomeExperText.setText("+"
                                + df2.format(BigDecimal.valueOf(incomeOfExper).setScale(2, RoundingMode.DOWN).doubleValue()));
                    }
                    if (countOfExper > 0) {
                        activity.countExperText.setVisibility(View.VISIBLE);
                        SpannableString styledText = new SpannableString("+"
                                + countOfExper + "份体验本金");
                        Log.i("length", new StringBuilder().append(
                                String.valueOf(countOfExper).length()).toString());
                        // The red span runs from 0 to the digit count plus one, so it covers the
                        // "+" and the digits. For a count of 12 the text starts "+12" and the span
                        // covers indices 0 to 3, leaving the fixed suffix uncoloured.
                        styledText.setSpan(
                                new ForegroundColorSpan(activity.getResources()
                                        .getColor(R.color.text_color_red)),
                                0,
                                String.valueOf(countOfExper).length() + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.countExperText.setText(styledText);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<QuanozaDetailBean>> apiResponse) {
        super.onFailure(apiResponse);
    }
}
