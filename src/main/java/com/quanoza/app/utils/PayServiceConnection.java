/*
 * Links Android service binding to SecurePayTask. On connect it wraps the binder as IPayService
 * under the task's lock and notifies the waiting PayRequestTask thread; on disconnect it sets
 * payService to null.
 */
package com.quanoza.app.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.yintong.android.app.IPayService;

class PayServiceConnection implements ServiceConnection {
		final SecurePayTask payTask;

		PayServiceConnection(SecurePayTask payTask) {
			this.payTask = payTask;
		}

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			try {
				synchronized (payTask.lock) {
					payTask.payService = IPayService.Stub.asInterface(service);
					// 唤醒线程
					payTask.lock.notify();
				}
			} catch (Exception e) {
				Log.d(SecurePayTask.TAG, e.getLocalizedMessage());
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			payTask.payService = null;
		}
	}
