/*
 * Holds an annual interest value, several text fields, a list of message strings and a list of
 * Carousel items. Only the interest is computed: getYearInterest truncates it to two decimals and
 * getYearInterestString prints that result. The other getters return what was set.
 */
package com.quanoza.app.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings("serial")
public class IndexBean implements Serializable{
	private double yearInterest;// 年化收益
	private String yearInterestPlus;// 加息
	private String riskControlMessage;// 风险
	private String productName;// 产品名称
	private String productType;// 产品类型
	private String lockDate;// 锁定期
	private List<String> productMessages;// 产品年化收益
	private String lockDayCount;// 锁天数
	private List<Carousel> carousels;//轮播
	private String productMessageOne;// 第一个产品RICH
	/**
	 * Java deserialization leaves this null, and there is no readObject hook here, so
	 * getYearInterestString rebuilds it on demand.
	 */
	private transient DecimalFormat df = new DecimalFormat("0.00");
	
	
	public String getProductMessageOne() {
		return productMessageOne;
	}

	public void setProductMessageOne(String productMessageOne) {
		this.productMessageOne = productMessageOne;
	}

	public List<String> getProductMessages() {
		return productMessages;
	}

	public void setProductMessages(List<String> productMessages) {
		this.productMessages = productMessages;
	}

	public List<Carousel> getCarousels() {
		return carousels;
	}

	public void setCarousels(List<Carousel> carousels) {
		this.carousels = carousels;
	}

	public double getYearInterest() {
		// valueOf works from the double's decimal text, movePointRight(2) scales it by 100, and
		// intValue drops the fraction toward zero. So 13.456 becomes 1345.6, then 1345, then about
		// 13.45 at float precision, because the division is in float. intValue keeps only the low
		// 32 bits, so this holds only while yearInterest times 100 fits in an int.
		return BigDecimal.valueOf(yearInterest).movePointRight(2).intValue() / 100F;
	}

	public String getYearInterestString() {
		if (df == null) {
			df = new DecimalFormat("0.00");
		}
		return df.format(getYearInterest());
	}

	public void setYearInterest(double yearInterest) {
		this.yearInterest = yearInterest;
	}

	public String getYearInterestPlus() {
		return yearInterestPlus;
	}

	public void setYearInterestPlus(String yearInterestPlus) {
		this.yearInterestPlus = yearInterestPlus;
	}

	public String getRiskControlMessage() {
		return riskControlMessage;
	}

	public void setRiskControlMessage(String riskControlMessage) {
		this.riskControlMessage = riskControlMessage;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getLockDayCount() {
		return lockDayCount;
	}

	public void setLockDayCount(String lockDayCount) {
		this.lockDayCount = lockDayCount;
	}

	public String getLockDate() {
		return lockDate;
	}

	public void setLockDate(String lockDate) {
		this.lockDate = lockDate;
	}
	
}
