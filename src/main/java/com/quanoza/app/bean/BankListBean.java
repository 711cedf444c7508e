/*
 * Wraps a list of BankBean cards, stores it by reference, and exposes it as getBankcards and
 * setBankcards.
 */
package com.quanoza.app.bean;

import java.util.List;

public class BankListBean extends BaseBean {

	public BankListBean(List<BankBean> data) {
		super();
		this.data = data;
	}

	private List<BankBean> data;

	public List<BankBean> getBankcards() {
		return data;
	}

	public void setBankcards(List<BankBean> data) {
		this.data = data;
	}

}
