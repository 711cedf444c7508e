// Stand-in for LLPay's PayService (billing, not served by any registry): answers every payment unpaid unless a test marked that order paid; a paid one it first notifies to the order's notify_url.
package com.yintong.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class PayService extends Service {

	/** Order numbers (no_order) a test has marked paid. */
	private static final Set<String> paidOrders = new HashSet<String>();

	/** For tests only: payments of this order number answer paid. */
	public static synchronized void markPaid(String orderNo) {
		paidOrders.add(orderNo);
	}

	static synchronized boolean isPaid(String orderNo) {
		return paidOrders.contains(orderNo);
	}

	private final IPayService.Stub binder = new IPayService.Stub() {
		@Override
		public String pay(String payInfo) {
			return answer(payInfo);
		}

		@Override
		public void registerCallback(IRemoteServiceCallback callback) {
		}

		@Override
		public void unregisterCallback(IRemoteServiceCallback callback) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	static String answer(String payInfo) {
		JSONObject result = new JSONObject();
		try {
			JSONObject order = new JSONObject(payInfo);
			String orderNo = order.optString("no_order");
			result.put("no_order", orderNo);
			result.put("money_order", order.optString("money_order"));
			if (isPaid(orderNo)) {
				// as LLPay does once paid: it tells the merchant's server at the order's notify_url
				new URL(order.optString("notify_url") + "?no_order=" + orderNo).openStream().close();
				result.put("ret_code", "0000");
				result.put("ret_msg", "交易成功");
				result.put("result_pay", "SUCCESS");
			} else {
				result.put("ret_code", "1006");
				result.put("ret_msg", "支付未完成");
			}
		} catch (JSONException | IOException e) {
			try {
				result.put("ret_code", "1001");
				result.put("ret_msg", "支付信息有误");
			} catch (JSONException ignored) {
			}
		}
		return result.toString();
	}
}
