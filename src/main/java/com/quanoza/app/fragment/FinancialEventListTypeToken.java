/*
 * Keeps BaseBean<List<Event>> available as a Gson runtime type, the same shape as
 * EventListTypeToken, so event-list replies can be parsed with their element type.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;

import java.util.List;

class FinancialEventListTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<List<Event>>> {
    final FinancialPlanFragment financialPlanFragment;

    FinancialEventListTypeToken(FinancialPlanFragment financialPlanFragment) {
        super();
        this.financialPlanFragment = financialPlanFragment;
    }
}
