/*
 * Completes registration by handling the automatic login response. On success it saves the phone,
 * password, LoginBean profile fields, the Set-Cookie header and the token through
 * AppContext.saveLoginInfo. It then opens RegisterSuccessActivity, finishes RegisterPhoneActivity
 * and the password screen, and raises both fragments' needRefresh flags. A failed body only shows
 * the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.AppContext;
import com.quanoza.app.AppManager;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.LoginBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RegisterLoginCallback extends ApiCallback<BaseBean> {

	private final Dialog dialog;
	private final String phone;
    private final String password;
   
	final RegisterSetPwActivity activity;

	RegisterLoginCallback(RegisterSetPwActivity registerSetPwActivity, Dialog dialog, String phone, String password) {
		this.activity = registerSetPwActivity;
		this.dialog = dialog;
        this.phone = phone;
        this.password = password;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getBody().isSuccess()) {
            // The session cookie comes from the response headers, not the body, and is cast to
            // String.
            String cookie = (String) response.getHeaders().get("Set-Cookie");
            // The body is a raw BaseBean here, so its data is cast to LoginBean. This depends on
            // the parser having built LoginBean data, as RegisterLoginTypeToken describes.
            LoginBean loginBean = (LoginBean) response.getBody().getData();
            AppContext.getInstance().saveLoginInfo(phone, password,
            		loginBean.isIs_auth(), loginBean.isHave_trading_pwd(),
            		loginBean.getEmail(), loginBean.getNickname(),
                    loginBean.getReal_name(), loginBean.getCell(),
                    loginBean.getId_card(), loginBean.getUser_id(),
                    loginBean.getUser_info_dt_register(), cookie,
                    loginBean.getToken());
            // The success screen is started before the earlier registration screens are finished,
            // so it is what remains on top.
            activity.startActivity(new Intent(activity, RegisterSuccessActivity.class));
            AppManager.getInstance().finishActivity(RegisterPhoneActivity.class);
			activity.finish();
			MyAccountFragment.needRefresh = true;
			IndexFragment.needRefresh = true;
            activity.finish();
		} else {
			ToastUtils.showToast(activity, response.getBody().getMessage());
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		dialog.dismiss();
		super.onFailure(response);
	}
}
