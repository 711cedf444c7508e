/*
 * Holds one withdrawal's amounts, dates, card and review state as plain properties, each with a
 * getter and setter that pass values through unchanged and check nothing. The money fields are of
 * mixed types: the amount asked is a String, while the fee and the amount that arrives are
 * doubles. Any sum, rounding or display format is therefore left to the code that reads them.
 */
package com.quanoza.app.bean;

/**
 * A withdrawal, sent beside retcode and message, and shown on the result and detail screens.
 */
@SuppressWarnings("serial")
public class WithdrawalBean extends BaseBean {

	private String userWithdrawAmountString;	// amount asked
	/**
	 * No code here ties this total to userAfford or realWithdraw; each value is stored as given.
	 */
	private double totalCommisionFee;
	private double userAfford;	// fee the user pays
	/**
	 * Being a double, an amount may not be exact in decimal, e.g. 0.1 + 0.2 prints as
	 * 0.30000000000000004, so format it before showing it.
	 */
	private double realWithdraw;	// amount that arrives
	/**
	 * Kept as text, like date; nothing here parses either one into a time.
	 */
	private String nextdate;	// expected arrival
	private String tradeRecordId;
	private String date;
	private String bankName;
	private String bankNum;
	/**
	 * A String code, so compare it with "0".equals(confirmstatus) rather than ==, and allow for
	 * null when the reply left it out.
	 */
	private String confirmstatus;	// "0" not yet reviewed
	/**
	 * Display text held separately from confirmstatus; the setters do not keep the two in step.
	 */
	private String confirmstatusstring;

	public String getUserWithdrawAmountString() {
		return userWithdrawAmountString;
	}

	public void setUserWithdrawAmountString(String userWithdrawAmountString) {
		this.userWithdrawAmountString = userWithdrawAmountString;
	}

	public double getTotalCommisionFee() {
		return totalCommisionFee;
	}

	public void setTotalCommisionFee(double totalCommisionFee) {
		this.totalCommisionFee = totalCommisionFee;
	}

	public double getUserAfford() {
		return userAfford;
	}

	public void setUserAfford(double userAfford) {
		this.userAfford = userAfford;
	}

	public double getRealWithdraw() {
		return realWithdraw;
	}

	public void setRealWithdraw(double realWithdraw) {
		this.realWithdraw = realWithdraw;
	}

	public String getNextdate() {
		return nextdate;
	}

	public void setNextdate(String nextdate) {
		this.nextdate = nextdate;
	}

	public String getTradeRecordId() {
		return tradeRecordId;
	}

	public void setTradeRecordId(String tradeRecordId) {
		this.tradeRecordId = tradeRecordId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNum() {
		return bankNum;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public String getConfirmstatus() {
		return confirmstatus;
	}

	public void setConfirmstatus(String confirmstatus) {
		this.confirmstatus = confirmstatus;
	}

	public String getConfirmstatusstring() {
		return confirmstatusstring;
	}

	public void setConfirmstatusstring(String confirmstatusstring) {
		this.confirmstatusstring = confirmstatusstring;
	}
}
