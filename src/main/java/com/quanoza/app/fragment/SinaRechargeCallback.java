/*
 * Handles the recharge reply for AccountFragment. It dismisses the given progress dialog on both
 * success and failure. On success it opens RechageSinaActivity with the returned bean as the
 * "rechargeBean" extra, using the slide-in animation. A failed result shows its message instead.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.ui.RechageSinaActivity;

class SinaRechargeCallback extends ApiCallback<BaseBean<SinaRechargeBean>> {
    final AccountFragment accountFragment;
	private final Dialog dialog;

    SinaRechargeCallback(AccountFragment accountFragment, Dialog dialog) {
        super();
        this.accountFragment = accountFragment;
        this.dialog=dialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<SinaRechargeBean>> arg0) {
        dialog.dismiss();
        super.onSuccess(arg0);
        if (arg0.getResult().isSuccess()) {
            SinaRechargeBean bean = arg0.getResult().getData();
            Intent intent2 = new Intent(accountFragment.getActivity(), RechageSinaActivity.class);
            // The bean is put straight into the intent, so SinaRechargeBean must be a type
            // putExtra accepts, such as Serializable or Parcelable.
            intent2.putExtra("rechargeBean", bean);
            // Unlike QuickBankCallback, this starts the next screen from the host activity rather
            // than from the fragment.
            accountFragment.getActivity().startActivity(intent2);
            accountFragment.getActivity().overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);

        } else {
            ToastUtils.show(accountFragment.getActivity(), arg0.getResult().getMessage());
        }

    }

    @Override
    public void onFailure(ApiResponse<BaseBean<SinaRechargeBean>> arg0) {
        super.onFailure(arg0);
        dialog.dismiss();
    }
}
