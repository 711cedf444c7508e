/*
 * Groups a list of HuoqiusDetailBean entries, a placeholder string and a list of TrendBean points.
 * Getters return the stored lists themselves, so changes a caller makes to them show up in this
 * bean.
 */
package com.quanoza.app.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class QuanozaDetailBean implements Serializable {

	private List<HuoqiusDetailBean> account;
	private String placeholder;
	private List<TrendBean> week_trend;

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public List<HuoqiusDetailBean> getAccount() {
		return account;
	}

	public void setAccount(List<HuoqiusDetailBean> account) {
		this.account = account;
	}

	public List<TrendBean> getWeek_trend() {
		return week_trend;
	}

	public void setWeek_trend(List<TrendBean> week_trend) {
		this.week_trend = week_trend;
	}

}
