/*
 * Applies the account summary reply to MyAccountFragment. A failing result with retcode 100 logs
 * the user out, shows a login dialog unless one is already up, and blanks the UI with an empty
 * MyAccountBean. Other failures toast the message. A successful reply fills the UI, and status
 * code 513 also clears needRefresh.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.widget.Toast;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyAccountBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class MyAccountCallback extends ApiCallback<BaseBean<MyAccountBean>>
{
	final MyAccountFragment fragment;
	private final Dialog dialog;

	MyAccountCallback(MyAccountFragment paramMyAccountFragment,
			Dialog paramDialog)
	{
		this.fragment = paramMyAccountFragment;
		this.dialog = paramDialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<MyAccountBean>> paramApiResponse)
	{
		BaseBean<MyAccountBean> localBaseBean = paramApiResponse.getResult();
		if ((!localBaseBean.isSuccess()) && (localBaseBean.getRetcode() == 100))
		{
			AppContext.getInstance().logout();
			this.dialog.dismiss();
			// Checking isLoggedIn after logout, together with isShowing, keeps repeated replies
			// from stacking several login dialogs.
			if ((!AppContext.getInstance().isLoggedIn())
					&& ((this.fragment.loginDialog == null) || (!this.fragment.loginDialog
							.isShowing())))
			{
				this.fragment.loginDialog = this.fragment.showLoginDialog();
				this.fragment.updateAccountUi(new MyAccountBean());
			}
			return;
		}
		this.dialog.dismiss();
		if ((!paramApiResponse.getResult().isSuccess())
				&& (this.fragment.getActivity() != null))
			Toast.makeText(this.fragment.getActivity(),
					paramApiResponse.getResult().getMessage(), Toast.LENGTH_SHORT).show();
		else
		{
			this.fragment.updateAccountUi(paramApiResponse.getResult().getData());
			// Only status 513 clears the flag; any other status leaves needRefresh as it was.
			if (paramApiResponse.getStatusCode() == 513)
				MyAccountFragment.needRefresh = false;
		}
	}

	@Override
	public void onError(ApiResponse<BaseBean<MyAccountBean>> paramApiResponse)
	{
		super.onError(paramApiResponse);
		this.dialog.dismiss();
	}
}
