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

/**
 * Same flow as BuyOrderCallback, but on success it also closes QuanozaSActivity, and a failure
 * shows its own toast.
 */
class BuyOrderRetryCallback extends ApiCallback<BaseBean<String>> {

	private final Dialog dialog;
	final BuyOrderActivity activity;

	BuyOrderRetryCallback(
			BuyOrderActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<String>> response) {
		try {
			super.onSuccess(response);
			// A retcode of 100 skips the whole block, so the screen stays open; ApiCallback has
			// dismissed the dialog.
			if(response.getResult().getRetcode() != 100){
				boolean isSuccess = response.getResult().isSuccess();
				
				if (isSuccess) {
					Intent intent = new Intent(activity,
							BuyResultActivity.class);
					intent.putExtra("type", activity.orderType);
					intent.putExtra("order_id", response.getResult()
							.getData());
					intent.putExtra("money", activity.money);
					intent.putExtra("success", isSuccess);
					activity.startActivity(intent);
					
					//标识我的账户要进行界面刷新
					MyAccountFragment.needRefresh = true;
					IndexFragment.needRefresh = true;
					
					//清除购买界面
					AppManager.getInstance().finishActivity(BuyActivity.class);
					
					//清除火球乐享界面
					AppManager.getInstance().finishActivity(QuanozaSActivity.class);
					
					activity.finish();
				} else {
					String message = response.getResult().getMessage();
					ToastUtils.show(activity, message);
				}
				
				//关闭等待对话框
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<String>> response) {
		// super.onFailure is not called here; this method does the dismissal and the toast itself.
		dialog.dismiss();
		ToastUtils.show(activity, "购买失败，请重试!");
	}
}
