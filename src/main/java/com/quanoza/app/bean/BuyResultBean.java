/*
 * Result of a purchase: the order, a deal_result string, and optional reinvestment (futou) data.
 */
package com.quanoza.app.bean;

public class BuyResultBean extends BaseBean {

	private BuyOrderBean order;
	private String deal_result;
	private RepeatIntrestBean futou;	//复投信息
	public BuyResultBean() {

	}

	/**
	 * Leaves futou null. When reinvestment data is present, it has to be supplied later through
	 * setFutou.
	 */
	public BuyResultBean(BuyOrderBean order, String deal_result) {
		super();
		this.order = order;
		this.deal_result = deal_result;
	}

	public BuyOrderBean getOrder() {
		return order;
	}

	public void setOrder(BuyOrderBean order) {
		this.order = order;
	}

	public String getDeal_result() {
		return deal_result;
	}

	public void setDeal_result(String deal_result) {
		this.deal_result = deal_result;
	}

	public RepeatIntrestBean getFutou() {
		return futou;
	}

	public void setFutou(RepeatIntrestBean futou) {
		this.futou = futou;
	}
}
