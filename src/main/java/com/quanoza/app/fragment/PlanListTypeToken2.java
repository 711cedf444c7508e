/*
 * Keeps BaseBean<List<FinancialPlanBean>> available as a Gson runtime type, so plan-list replies
 * can be parsed into typed plan beans.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;

import java.util.List;

class PlanListTypeToken2 extends com.google.gson.reflect.TypeToken<BaseBean<List<FinancialPlanBean>>> {
    final QuanoZaPlanFragment quanoZaPlanFragment;

    PlanListTypeToken2(QuanoZaPlanFragment quanoZaPlanFragment) {
        super();
        this.quanoZaPlanFragment = quanoZaPlanFragment;
    }
}
