/*
 * Carries a purchase result: a string id, a long real-money value and an int trade status, each
 * with a plain getter and setter and no checks.
 */
package com.quanoza.app.bean;

public class StructBuyResultBean {
	private String id;
	private long realMoney;
	private int tradeStatus;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public long getRealMoney() {
		return realMoney;
	}
	public void setRealMoney(long realMoney) {
		this.realMoney = realMoney;
	}
	public int getTradeStatus() {
		return tradeStatus;
	}
	public void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
}
