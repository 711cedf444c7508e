/*
 * Builds the QuanozaSDetailActivity list from a list of holdings. The loading dialog is dismissed
 * first, and an unsuccessful body shows a toast. A null or empty list reveals the EmptyView;
 * otherwise a header and one clickable row per holding are added to the activity's scrollView.
 * Amounts and earnings are summed while the rows are added and are written into the header last.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HuoqiusDetailBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.widget.EmptyView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

class QuanozaSDetailCallback extends
        ApiCallback<BaseBean<List<HuoqiusDetailBean>>> {
    final QuanozaSDetailActivity activity;
    private final Dialog loadingDialog;
    private final EmptyView emptyView;

    QuanozaSDetailCallback(QuanozaSDetailActivity activity, Dialog loadingDialog, EmptyView emptyView) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.emptyView = emptyView;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<List<HuoqiusDetailBean>>> apiResponse) {
        loadingDialog.dismiss();
        if (!apiResponse.getBody().isSuccess()) {
            Toast.makeText(activity,
                    apiResponse.getBody().getMessage(), Toast.LENGTH_SHORT)
                    .show();
        } else {
            super.onSuccess(apiResponse);
            List<HuoqiusDetailBean> datas = apiResponse.getBody().getData();
            LayoutInflater mInflater = LayoutInflater
                    .from(activity);
            if (datas == null || datas.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);

            } else {
                // The header is added before any row so it stays on top, but its totals are known
                // only after the loop, so its two TextViews are kept to be filled in afterwards.
                LinearLayout header = (LinearLayout) mInflater.inflate(
                        R.layout.huoqius_detail_header_layout, null);
                TextView allAmount = (TextView) header
                        .findViewById(R.id.all_amount);
                TextView allEarnings = (TextView) header
                        .findViewById(R.id.all_earnings);
                activity.scrollView.addScaledView(header, 0.5f);
                float rawAllEarnings = 0;
                int totalAmount = 0;
                for (HuoqiusDetailBean bean : datas) {
                    RelativeLayout item = (RelativeLayout) mInflater.inflate(
                            R.layout.huoqius_detail_item_layout, null);
                    // The red span stops three characters before the end of the formatted text, so
                    // everything but the last three characters is coloured and its extent grows
                    // with the number of digits in the lockup period.
                    Spannable text = new SpannableString(String.format(
                            "%s个月锁定期", bean.getLockupPeriod()));
                    text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                            text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) item.findViewById(R.id.item_title))
                            .setText(text);
                    ((TextView) item.findViewById(R.id.amount))
                            .setText(new StringBuilder().append(bean.getAmount()));
                    ((TextView) item.findViewById(R.id.earnings))
                            .setText(new StringBuilder().append(bean
                                    .getEarningsString()));
                    // Each row's tag carries its lockup period and the activity itself is the
                    // click listener, so the activity's onClick can tell the rows apart by tag.
                    item.setTag(bean.getLockupPeriod());
                    item.setOnClickListener(activity);
                    activity.scrollView.addScaledView(item, 0.4f);
                    totalAmount += bean.getAmount();
                    rawAllEarnings += bean.getEarnings();
                }
                allAmount.setText(new StringBuilder().append(totalAmount));
                // The float total passes through Float.toString into BigDecimal, so truncation
                // works on its shortest decimal form: a sum printed as 3.4567 is cut to 3.45, not
                // rounded to 3.46, before decimalFormat formats it.
                allEarnings.setText(activity.decimalFormat.format(new BigDecimal(Float.toString(rawAllEarnings)).setScale(2, RoundingMode.DOWN).floatValue()));
            }
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<List<HuoqiusDetailBean>>> apiResponse) {
        loadingDialog.dismiss();
        super.onFailure(apiResponse);
    }
}
