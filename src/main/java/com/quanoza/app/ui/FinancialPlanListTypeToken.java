/*
 * Gson type token that captures BaseBean<List<FinancialPlanBean>> as a full generic Type for
 * deserializing plan replies.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;

import java.util.List;

class FinancialPlanListTypeToken extends
		TypeToken<BaseBean<List<FinancialPlanBean>>> {

	final QuanoZaPlanActivity activity;

	FinancialPlanListTypeToken(QuanoZaPlanActivity activity) {
		super();
		this.activity = activity;
	}

}
