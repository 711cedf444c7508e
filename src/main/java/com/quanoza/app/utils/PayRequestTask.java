/*
 * Runs one payment on a worker thread. It waits on the SecurePayTask's lock until payService is
 * set, registers the callback and calls pay with the order string. It then clears paying,
 * unregisters the callback, unbinds the service and nulls payService before posting the reply to
 * the caller's Handler under the given what code.
 */
package com.quanoza.app.utils;

import android.os.Handler;
import android.os.Message;

class PayRequestTask implements Runnable {
		final SecurePayTask payTask;
		private final String payInfo;
		private final int what;
		private final Handler handler;

		PayRequestTask(SecurePayTask payTask, final String payInfo,
				final int what, final Handler handler) {
			this.payTask = payTask;
			this.payInfo = payInfo;
			this.what = what;
			this.handler = handler;
		}

		@Override
		public void run() {
			try {
				// 等待service被绑定
				synchronized (payTask.lock) {
					// This is an if, not a loop: a single notify from the connection wakes the
					// thread, and the call below uses whatever payService then holds.
					if (payTask.payService == null) {
						payTask.lock.wait();
					}
				}

				// 设置在线支付接口回调
				payTask.payService.registerCallback(payTask.callback);

				// 与服务端交互支付signMsg回去
				String strRet = payTask.payService.pay(payInfo);

				ResponseParser.log(SecurePayTask.TAG, "服务端支付结果：" + strRet);

				// 复位状态
				payTask.paying = false;
				// 撤销回调
				payTask.payService.unregisterCallback(payTask.callback);
				// 解绑service
				payTask.activity.getApplicationContext().unbindService(payTask.connection);
				// Unbound, so the next payment binds the service again.
				payTask.payService = null;

				// 返回给商家
				Message msg = new Message();
				msg.what = what;
				msg.obj = strRet;
				handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
				// 复位状态
				payTask.paying = false;
				// 撤销回调
				try {
					payTask.payService.unregisterCallback(payTask.callback);
				} catch (Exception ignored) {
				}
				// 解绑service
				try {
					payTask.activity.getApplicationContext().unbindService(payTask.connection);
				} catch (Exception ignored) {
				}
				payTask.payService = null;
				Message msg = new Message();
				msg.what = what;
				// On any failure the Handler receives the exception's toString as obj in place of
				// the service reply, with the same what code.
				msg.obj = e.toString();
				handler.sendMessage(msg);
			}
		}
	}
