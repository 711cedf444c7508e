/*
 * Handles the withdrawal submission reply. A successful reply is filled in with the activity's
 * bank name and number and an initial unreviewed status. It is then handed as a Serializable to
 * WithdrawalSuccessInfo, and both HandleActivity and this screen are closed. A rejected reply
 * shows the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.quanoza.app.AppManager;
import com.quanoza.app.bean.WithdrawalBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class WithdrawalCallback extends ApiCallback<WithdrawalBean> {
	private final Dialog dialog;

	final WithdrawalActivity activity;
	WithdrawalCallback(WithdrawalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(ApiResponse<WithdrawalBean> resp) {
		super.onSuccess(resp);
		// 返回码为100时不做处理
		if (resp.getBody().getRetcode() == 100) {
			// ApiCallback has dismissed the dialog, which the request also holds.
			return;
		} else {
			if (resp.getBody().isSuccess()) {
				// 提现成功后刷新个人中心和我的账户页面数据
				IndexFragment.needRefresh = true;
				MyAccountFragment.needRefresh = true;
				// The response body itself is passed on, so the bank fields set here travel with
				// the server's own fields under withbean.
				WithdrawalBean data = resp.getBody();
				data.setBankName(activity.bankName);
				data.setBankNum(activity.bankNum);
				data.setConfirmstatus("0");
				data.setConfirmstatusstring("未审核");
				Intent succIntent = new Intent(activity,
						WithdrawalSuccessInfo.class);
				Bundle succBd = new Bundle();
				succBd.putSerializable("withbean", data);
				succIntent.putExtras(succBd);
				activity.startActivity(succIntent);
				// HandleActivity is closed here; GoHomeClickListener on the success screen starts
				// a new one.
				AppManager.getInstance().finishActivity(
						HandleActivity.class);
				activity.finish();
			} else {
				ToastUtils.show(activity, resp.getBody().getMessage());
			}
			// Unlike the code 100 branch, both outcomes here dismiss the dialog.
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(ApiResponse<WithdrawalBean> resp) {
		dialog.dismiss();
		super.onFailure(resp);
	}
}
