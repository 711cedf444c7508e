/*
 * Gson type token for BaseBean<List<Event>>, keeping the nested generic type; it holds a
 * NewPlanFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;

import java.util.List;

class EventsType extends TypeToken<BaseBean<List<Event>>>
{
    final NewPlanFragment fragment;

    EventsType(NewPlanFragment paramNewPlanFragment)
    {
        this.fragment = paramNewPlanFragment;
    }
}
