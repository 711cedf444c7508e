/*
 * Collects order and user details, builds a payment order with a JSON risk block, and starts a
 * payment through SecurePayTask with a result handler. Callers first call setData to fill the
 * fields that constructGesturePayOrder and constructRiskItem read. startLL then creates the
 * handler and passes the given params string and the Activity to the payment task.
 */
package com.quanoza.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

public class LLPayUtil {

	private int pay_type_flag = 0;

	private Button jump_btn;

	/**
	 * Replaced with a new LLPayResultHandler on each startLL call.
	 */
	private Handler mHandler = null;

	public String no_order, usetId, id_no, acct_name, money_order, card_no,
			notify_url, no_agree, user_info_dt_register, phone_no, dt_order;
	String realmoney;
	Activity activity;

	public LLPayUtil(Activity activity) {
		this.activity = activity;
	}

	private Handler createHandler() {
		return new LLPayResultHandler(this);
	}

	/**
	 * Overwrites all twelve stored values, so call it before building an order.
	 */
	public void setData(String no_order, String usetId, String id_no,
			String acct_name, String money_order, String card_no,
			String notify_url, String no_agree, String user_info_dt_register,
			String phone_no, String dt_order,String realmoney) {
		this.no_order=no_order;
		this.usetId=usetId;
		this.id_no=id_no;
		this.acct_name=acct_name;
		this.money_order=money_order;
		this.card_no=card_no;
		this.notify_url=notify_url;
		this.no_agree=no_agree;
		this.user_info_dt_register=user_info_dt_register;
		this.phone_no=phone_no;
		this.dt_order=dt_order;
		this.realmoney=realmoney;
	}

	// 构建快速支付订单
	private PayOrder constructGesturePayOrder() {
		PayOrder order = new PayOrder();
		order.setBusi_partner("101001");
		order.setNo_order(no_order);
		order.setDt_order(dt_order);
		order.setName_goods("快捷充值");
		order.setNotify_url(notify_url);
		order.setSign_type("MD5");
		order.setUser_id(usetId);
		order.setId_no(id_no);
		order.setAcct_name(acct_name);
		order.setMoney_order(money_order);
		order.setCard_no(card_no);
		order.setNo_agree(no_agree);
		order.setFlag_modify("1");
		// Nests the risk data as a JSON string, not as an object.
		order.setRisk_item(constructRiskItem());
		ResponseParser.serialize(order);
		order.setSign("");
		return order;
	}

	private String constructRiskItem() {
		JSONObject object = new JSONObject();

		try {
			object.put("user_info_bind_phone", phone_no);
			object.put("user_info_dt_register", user_info_dt_register);
			object.put("frms_ware_category", "2009");
			object.put("user_info_mercht_userno", usetId);
			object.put("user_info_full_name", acct_name);
			object.put("user_info_id_type", "0");
			object.put("user_info_id_no", id_no);
			object.put("user_info_identify_state", "1");
			object.put("user_info_identify_type", "3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public void startLL(String params) {
		SecurePayTask pay = new SecurePayTask();
		mHandler = createHandler();
		// Passes the handler so that LLPayResultHandler receives the payment result. The returned
		// flag is only logged.
		boolean pay_flag = pay.pay(params, mHandler, 1, activity, false);

		Log.i(LLPayUtil.class.getSimpleName(), String.valueOf(pay_flag));
	}

}
