/*
 * Returns the tapped coupon to the caller as a RESULT_OK intent holding its id, limit, amount and
 * usable money, then closes the selection screen.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.CouponListBean;

class CouponItemClickListener2 implements AdapterView.OnItemClickListener {
    final SelectCouponActivity activity;

    CouponItemClickListener2(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        CouponListBean bean = (CouponListBean) activity.adapter.getItem(position);
        Intent intent = new Intent();
        // Reports one less than the list position given by the click.
        intent.putExtra("position", position - 1);
        intent.putExtra("couponid", String.valueOf(bean.getUcid()));
        intent.putExtra("limit", bean.getCoupon().getUseLimit());
        intent.putExtra("amount", bean.getAmount());

        // The usable amount is the order money times the coupon's percentage use limit, truncated
        // to int and capped at the coupon amount. For example, money 1000 with limit 5 gives 50,
        // so a 30 coupon sends "30" and an 80 coupon sends "50".
        int couponmoneyMax = (int) (activity.money * bean.getCoupon().getUseLimit() / 100.0);
        intent.putExtra("couponmoney", couponmoneyMax >= bean.getAmount() ? bean.getAmount() + "" : couponmoneyMax + "");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
