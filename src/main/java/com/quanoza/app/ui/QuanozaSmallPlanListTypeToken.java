/*
 * Gson type token carrying BaseBean<List<FinancialPlanBean>>, the list form that
 * PlanPurchaseCallback casts its data to.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;

import java.util.List;

class QuanozaSmallPlanListTypeToken extends
        com.google.gson.reflect.TypeToken<BaseBean<List<FinancialPlanBean>>> {
    final QuanozaSmallActivity activity;

    QuanozaSmallPlanListTypeToken(QuanozaSmallActivity activity) {
        this.activity = activity;
    }
}
