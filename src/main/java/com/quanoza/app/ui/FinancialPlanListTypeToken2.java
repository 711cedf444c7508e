/*
 * Subclassing TypeToken keeps the full generic type BaseBean<List<FinancialPlanBean>> at runtime,
 * so Gson can parse a plan-list response into it.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;

import java.util.List;

class FinancialPlanListTypeToken2 extends
        com.google.gson.reflect.TypeToken<BaseBean<List<FinancialPlanBean>>> {
    final QuanoZaPlanActivity activity;

    FinancialPlanListTypeToken2(QuanoZaPlanActivity activity) {
        this.activity = activity;
    }
}
