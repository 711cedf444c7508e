/*
 * Carries the values around one order: a notify URL, an order id, a coupon amount and a real
 * amount as ints, a coupon error text, a user id and three further strings. It is plain state with
 * getters and setters and no checks between fields.
 */
package com.quanoza.app.bean;

@SuppressWarnings("serial")
public class NotifyUrlBean extends BaseBean {
	private String notifyUrl;// 连连充值
	private String orderId;// 连连充值
	private int couponAmount;// 赠送金额
	private int realRechargeAmount;// 真实充值金额
	private String couponErrorMsg;// 卡券错误提示

	private String userId;
	/**
	 * 快付通返回参数
	 */
	private String no_agree;
	private String dt_order;
	private String req_data;

	/**
	 * Leaves every field null or 0, for callers that fill the bean through setters.
	 */
	public NotifyUrlBean() {

	}

	/**
	 * Sets only notifyUrl; the order, coupon, user and agreement fields stay unset.
	 */
	public NotifyUrlBean(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}

	public int getRealRechargeAmount() {
		return realRechargeAmount;
	}

	public void setRealRechargeAmount(int realRechargeAmount) {
		this.realRechargeAmount = realRechargeAmount;
	}

	public String getCouponErrorMsg() {
		return couponErrorMsg;
	}

	public void setCouponErrorMsg(String couponErrorMsg) {
		this.couponErrorMsg = couponErrorMsg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNo_agree() {
		return no_agree;
	}

	public void setNo_agree(String no_agree) {
		this.no_agree = no_agree;
	}

	public String getDt_order() {
		return dt_order;
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public String getReq_data() {
		return req_data;
	}

	public void setReq_data(String req_data) {
		this.req_data = req_data;
	}

	@Override
	public String toString() {
		// Prints only notifyUrl, so log output shows none of the other fields.
		return "NotifyUrlBean [notifyUrl=" + notifyUrl + "]";
	}

}
