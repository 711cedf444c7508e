/*
 * Wraps one QuickBankItemBean; getBindBean returns null until a value is set.
 */
package com.quanoza.app.bean;

@SuppressWarnings("serial")
public class QuickBankBean extends BaseBean {
	private QuickBankItemBean bindBean;

	public QuickBankItemBean getBindBean() {
		return bindBean;
	}

	public void setBindBean(QuickBankItemBean bindBean) {
		this.bindBean = bindBean;
	}

	
}
