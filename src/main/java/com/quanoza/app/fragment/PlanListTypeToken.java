package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;

import java.util.List;

/**
 * Gson TypeToken that captures BaseBean<List<FinancialPlanBean>>, the shape PlanListCallback casts
 * its data to; the fragment is only stored.
 */
class PlanListTypeToken extends TypeToken<BaseBean<List<FinancialPlanBean>>> {
    final QuanoZaPlanSFragment fragment;

    PlanListTypeToken(QuanoZaPlanSFragment huoqiuplansfragment) {
        fragment = huoqiuplansfragment;
    }
}
