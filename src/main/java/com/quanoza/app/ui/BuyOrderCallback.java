/*
 * Handles the order-submission reply for BuyOrderActivity. Unless the retcode is 100, a successful
 * result opens BuyResultActivity with the order type, the returned order id, the amount and the
 * success flag. It then flags MyAccountFragment and IndexFragment for refresh, and closes
 * BuyActivity through AppManager before finishing this screen. A failed result toasts the server
 * message. The wait dialog is dismissed on network failure and on every reply whose retcode is not
 * 100.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.AppManager;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class BuyOrderCallback extends ApiCallback<BaseBean<String>> {

	private final Dialog dialog;

	final BuyOrderActivity activity;

	BuyOrderCallback(BuyOrderActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<String>> response) {
		try {
			super.onSuccess(response);
			// A retcode of 100 skips everything below (ApiCallback has dismissed the dialog); other
			// codes branch on the success flag.
			if (response.getResult().getRetcode() != 100) {
				boolean isSuccess = response.getResult().isSuccess();

				if (isSuccess) {
					Intent intent = new Intent(activity,
							BuyResultActivity.class);
					intent.putExtra("type", activity.orderType);
					// The reply's data string is passed on as the order id extra.
					intent.putExtra("order_id", response.getResult()
							.getData());
					intent.putExtra("money", activity.money);
					intent.putExtra("success", isSuccess);
					activity.startActivity(intent);

					// 标识我的账户要进行界面刷新
					MyAccountFragment.needRefresh = true;
					IndexFragment.needRefresh = true;
					
					AppManager.getInstance().finishActivity(BuyActivity.class);

					activity.finish();
				} else {
					String message = response.getResult().getMessage();
					ToastUtils.show(activity, message);
				}
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<String>> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
