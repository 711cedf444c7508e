/*
 * Holds a list of raw-typed FinancialPlanBean entries and returns it through an override of the
 * BaseBean getData.
 */
package com.quanoza.app.bean;

import java.util.List;

public class FinancialPlanListBean extends BaseBean {

	private List<FinancialPlanBean> data;
	
	public FinancialPlanListBean() {
		
	}

	public FinancialPlanListBean(List<FinancialPlanBean> data) {
		super();
		this.data = data;
	}

	/**
	 * Because this overrides getData, callers working through the base type receive this plan
	 * list.
	 */
	@Override
	public List<FinancialPlanBean> getData() {
		return data;
	}

	public void setData(List<FinancialPlanBean> data) {
		this.data = data;
	}
	
}
