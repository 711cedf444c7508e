/*
 * Subclassing Gson's TypeToken keeps BaseBean<List<Event>> available at runtime, so an event-list
 * reply can be parsed with its full generic type.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;

import java.util.List;

class EventListTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<List<Event>>> {
    final FinancialPlanFragment financialPlanFragment;

    EventListTypeToken(FinancialPlanFragment financialPlanFragment) {
        super();
        this.financialPlanFragment = financialPlanFragment;
    }
}
