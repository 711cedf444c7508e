/*
 * Holds the data for a recharge form: a balance and three limits as doubles, plus strings for
 * card, bank, phone, order, amount, id, image, city and branch. Only the balance is processed on
 * read: it is truncated to two decimals and can be formatted as text. The limits and all the
 * strings come back exactly as set.
 */
package com.quanoza.app.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

@SuppressWarnings("serial")
public class SinaRechargeBean implements Serializable {
	private double amount;// 当前账户资金
	private double maxLimitPerTime;// 单笔最高限额
	private double maxLimitPerDay;// 每日最高限额
	private double minRechargeLimit;//最小充值限额
	private String endNumber;// 银行卡后4位数
	private String bankCardId;// 默认银行ID
	private String bankName;// 银行名称
	private String cell;// 手机号
	private String order_id;
	private String recharge_amount;
	private String ucid;
	private String image;
	private String city;//城市
	private String branch;//分行

	/**
	 * This limit and the other two are returned untruncated, unlike getAmount.
	 */
	public double getMaxLimitPerDay() {
		return maxLimitPerDay;
	}

	public void setMaxLimitPerDay(double maxLimitPerDay) {
		this.maxLimitPerDay = maxLimitPerDay;
	}

	public double getAmount() {
		// BigDecimal.valueOf works from the double's shortest decimal text, so 1234.567 truncates
		// to 1234.56 rather than rounding to 1234.57. The result then passes through float before
		// it is widened back to double.
		return  BigDecimal.valueOf(amount).setScale(2, RoundingMode.DOWN).floatValue();
	}
	
	public String getAmountString(){
		// Builds a new formatter on each call, so the bean keeps no formatter state and needs no
		// readObject hook.
		return new DecimalFormat("0.00").format(getAmount());
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public double getMaxLimitPerTime() {
		return maxLimitPerTime;
	}

	public void setMaxLimitPerTime(double maxLimitPerTime) {
		this.maxLimitPerTime = maxLimitPerTime;
	}

	public String getEndNumber() {
		return endNumber;
	}

	public void setEndNumber(String endNumber) {
		this.endNumber = endNumber;
	}

	public String getBankCardId() {
		return bankCardId;
	}

	public void setBankCardId(String bankCardId) {
		this.bankCardId = bankCardId;
	}

	public double getMinRechargeLimit() {
		return minRechargeLimit;
	}

	public void setMinRechargeLimit(double minRechargeLimit) {
		this.minRechargeLimit = minRechargeLimit;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getRecharge_amount() {
		// The recharge amount is kept as text, so nothing here checks it against the limits.
		return recharge_amount;
	}

	public void setRecharge_amount(String recharge_amount) {
		this.recharge_amount = recharge_amount;
	}

	public String getUcid() {
		return ucid;
	}

	public void setUcid(String ucid) {
		this.ucid = ucid;
	}

	

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

}
