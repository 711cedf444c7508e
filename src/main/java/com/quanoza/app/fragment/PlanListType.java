/*
 * Gson type token for BaseBean<List<PlanBean>>, keeping the nested generic type; it holds a
 * NewPlanFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.PlanBean;

import java.util.List;

class PlanListType extends TypeToken<BaseBean<List<PlanBean>>>
{
	final NewPlanFragment fragment;

	PlanListType(NewPlanFragment paramNewPlanFragment)
	{
		this.fragment = paramNewPlanFragment;
	}
}
