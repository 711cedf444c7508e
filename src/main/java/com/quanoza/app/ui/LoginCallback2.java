/*
 * Completes a login from the forgotten-password screen. On a successful reply, the account,
 * password, cookie, token and LoginBean profile fields are saved through AppContext. The home and
 * account fragments are then flagged to reload and the screen closes. A rejected reply only shows
 * the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.LoginBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class LoginCallback2 extends ApiCallback<BaseBean> {
	private final Dialog dialog;
	private final String account;
	private final String password;

	final AuthenForgetPwEditActivity activity;

	LoginCallback2(AuthenForgetPwEditActivity activity, Dialog dialog,
			String account, String password) {
		this.activity = activity;
		this.dialog = dialog;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> resp) {
		dialog.dismiss();
		if (resp.getBody().isSuccess()) {
			// The cookie comes from the raw response headers, not from the body, and is saved
			// together with the token.
			String cookie = (String) resp.getHeaders().get("Set-Cookie");
			// The body is declared as plain BaseBean, so its data is cast here; LoginTypeToken2
			// declares this same shape, BaseBean<LoginBean>.
			LoginBean lb = (LoginBean) resp.getBody().getData();
			AppContext.getInstance().saveLoginInfo(account, password,
					lb.isIs_auth(), lb.isHave_trading_pwd(), lb.getEmail(),
					lb.getNickname(), lb.getReal_name(), lb.getCell(),
					lb.getId_card(), lb.getUser_id(),
					lb.getUser_info_dt_register(), cookie, lb.getToken());
			MyAccountFragment.needRefresh = true;
			IndexFragment.needRefresh = true;
			activity.finish();
		} else {
			ToastUtils.show(activity, resp.getBody().getMessage());
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> resp) {
		dialog.dismiss();
		super.onFailure(resp);
	}
}
