package com.quanoza.app.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.DialogUtils;

/**
 * The base of the request callbacks. LoaderHandler calls onStart (a good reply) or onCancel (an
 * unsuccessful reply or no reply) on the main looper; a reply reaches onSuccess, which goes on to
 * onResponse and onResult, and a failed request reaches onFailure, which goes on to onError, so
 * each callback overrides the ones it needs. Retcode 100 (the login has expired) is handled here:
 * the user is logged out and asked to log in again.
 */
public abstract class ApiCallback<T> implements ResultListener<T> {

	@Override
	public void onStart(ApiResponse<T> response) {
		// Its own response goes through LoaderManager.deliver, which calls onSuccess and keeps the
		// reply in the cache; a response it waited on is handled at once.
		if (response.getListener() == this) {
			LoaderManager.getInstance().deliver(response);
		} else {
			onSuccess(response);
		}
	}

	@Override
	public void onCancel(ApiResponse<T> response) {
		// An envelope the server marked unsuccessful is still a reply: the callbacks show its message.
		if (response.getError() == null && response.getResult() != null) {
			onSuccess(response);
		} else {
			onFailure(response);
		}
	}

	@Override
	public void onSuccess(ApiResponse<T> response) {
		Object result = response.getResult();
		if (result instanceof BaseBean && ((BaseBean<?>) result).getRetcode() == 100) {
			dismiss(response);
			AppContext.getInstance().logout();
			Context context = response.getContext();
			if (context instanceof Activity && !((Activity) context).isFinishing()) {
				DialogUtils.showLoginDialogDefault(context);
			}
		} else {
			dismiss(response);
		}
		onResponse(response);
	}

	public void onResponse(ApiResponse<T> response) {
		onResult(response);
	}

	public void onResult(ApiResponse<T> response) {
	}

	@Override
	public void onFailure(ApiResponse<T> response) {
		onError(response);
	}

	public void onError(ApiResponse<T> response) {
		dismiss(response);
		Context context = response.getContext() != null ? response.getContext() : AppContext.getInstance();
		ToastUtils.show(context, "网络连接失败，请稍后重试");
	}

	private void dismiss(ApiResponse<T> response) {
		Dialog dialog = response.getDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
