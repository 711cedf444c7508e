/*
 * Starts payments through a bound remote pay service. pay uses the paying flag to refuse
 * overlapping calls, optionally adds test_mode and sign_mode fields to the order JSON, binds the
 * service if needed, and hands the request to a PayRequestTask thread. That thread and
 * PayServiceConnection share lock and payService, and a finished payment resets paying and
 * payService.
 */
package com.quanoza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;
import com.yintong.secure.service.PayService;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayTask {
	static final String TAG = "MobileSecurePayer";
	/**
	 * Monitor shared with PayServiceConnection and PayRequestTask; the connection notifies on it
	 * once payService is set.
	 */
	Integer lock = 0;
	IPayService payService = null;
	boolean paying = false;
	Activity activity = null;

	ServiceConnection connection = new PayServiceConnection(this);
	IRemoteServiceCallback callback = new PayServiceCallback(this);
	
	
	/**
	 * 开始支付
	 * 
	 * @param strOrderInfo
	 *            商家从服务器拿到的完整支付信息
	 * @param callback
	 * @param myWhat
	 * @param activity
	 * @param isWalletPayType
	 *            为true时加入test_mode参数
	 * @return true：成功调用，false：调用失败，如果已经在支付中，则忽略本次调用
	 */
	public boolean pay(final String strOrderInfo, final Handler callback,
			final int myWhat, final Activity activity,boolean isWalletPayType) {
		return pay(strOrderInfo, callback, myWhat, activity, false,isWalletPayType);
	}

	/**
	 * 开始支付
	 * 
	 * @param strOrderInfo
	 *            商家从服务器拿到的完整支付信息
	 * @param myCallback
	 * @param myWhat
	 * @param activity
	 * @param IS_SIGN
	 *            为true时加入sign_mode参数
	 * @param isWalletPayType
	 *            为true时加入test_mode参数
	 * @return true：成功调用，false：调用失败，如果已经在支付中，则忽略本次调用
	 */
	public boolean pay(final String strOrderInfo, final Handler myCallback,
			final int myWhat, final Activity activity, final boolean IS_SIGN,boolean isWalletPayType) {
		// A call made while paying is true returns false and sends nothing to the Handler.
		if (paying) {
			return false;
		} else {
			paying = true;
		}

		String strInfo = strOrderInfo;
		try {
			if (isWalletPayType) { // 如果是测试模式
				JSONObject json = new JSONObject(strInfo);
				json.put("test_mode", "1");
				strInfo = json.toString();
			}

			if (IS_SIGN) {
				JSONObject json = new JSONObject(strInfo);
				json.put("sign_mode", "1");
				strInfo = json.toString();
			}
		} catch (JSONException e) {
			// If the order string is not valid JSON, neither field is added and the string is sent
			// unchanged.
			e.printStackTrace();
		}
		this.activity = activity;
		// bind the service.
		if (payService == null) {
			this.activity.getApplicationContext().bindService(
					new Intent(activity, PayService.class), connection,
					Context.BIND_AUTO_CREATE);
		}

		// invoke remote method.
		new Thread(new PayRequestTask(this, strInfo, myWhat, myCallback)).start();
		// true means only that the request thread was started; the outcome arrives later as a
		// Handler message.
		return true;
	}
	
}
