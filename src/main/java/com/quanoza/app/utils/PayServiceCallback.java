package com.quanoza.app.utils;

import com.yintong.android.app.IRemoteServiceCallback;

/**
 * The callback SecurePayTask registers with the pay service while a payment runs, and removes
 * when the service has answered.
 */
class PayServiceCallback implements IRemoteServiceCallback {
	final SecurePayTask payTask;

	PayServiceCallback(SecurePayTask payTask) {
		this.payTask = payTask;
	}
}
