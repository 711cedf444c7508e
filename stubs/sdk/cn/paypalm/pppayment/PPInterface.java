// Stand-in for PayPalm's PPInterface (billing, not served by any registry): answers every payment unpaid unless a test marked that order paid; a paid one it first notifies to the merchant's server.
package cn.paypalm.pppayment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.paypalm.pppayment.global.ResponseDataToMerchant;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PPInterface {

	public static final int PAID = 1;
	public static final int NOT_PAID = -2;

	/** Order ids a test has marked paid. */
	private static final Set<String> paidOrders = new HashSet<String>();

	private PPInterface() {
	}

	/** For tests only: the payment of this order id answers paid. */
	public static synchronized void markPaid(String orderId) {
		paidOrders.add(orderId);
	}

	private static synchronized boolean isPaid(String orderId) {
		return paidOrders.contains(orderId);
	}

	/** The stand-in has no security module to start. */
	public static void startSafe(Context context, String merchantId) {
	}

	/** The outcome reaches response on the main thread, as after the payment screen. */
	public static void startPPPayment(Context context, String merchantId, final String merchantName, String info,
			String amount, final String orderId, String productName, String payType, String orderTitle,
			String productId, HashMap<String, String> params, String merchantUrl,
			final ResponseDataToMerchant response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isPaid(orderId) && notified(merchantName + "?orderId=" + orderId)) {
					response.responseData(PAID, "支付成功");
				} else {
					response.responseData(NOT_PAID, "支付未完成");
				}
			}
		});
	}

	/** As PayPalm does once paid: tells the merchant's server at its notify URL (the app hands it as merchantName). */
	private static boolean notified(String notifyUrl) {
		try {
			new URL(notifyUrl).openStream().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
