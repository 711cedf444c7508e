/*
 * Handles the quick-bank reply for AccountFragment. The progress dialog passed in is dismissed on
 * both success and failure. A successful result opens RechageLLActivity with the bound bank item
 * as a "quickBean" extra, using the slide-in animation. A failed result shows its message.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.quanoza.app.R;
import com.quanoza.app.bean.QuickBankBean;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.ui.RechageLLActivity;

class QuickBankCallback extends ApiCallback<QuickBankBean> {
    final AccountFragment accountFragment;
	private final Dialog dialog;

    QuickBankCallback(AccountFragment accountFragment, Dialog dialog) {
        super();
        this.accountFragment = accountFragment;
        this.dialog=dialog;
    }

    @Override
    public void onSuccess(ApiResponse<QuickBankBean> arg0) {
        // The dialog is dismissed before super.onSuccess runs, so it closes even if the handling
        // below throws.
        dialog.dismiss();
        super.onSuccess(arg0);
        if (arg0.getResult().isSuccess()) {
            QuickBankItemBean quickBean = arg0.getResult().getBindBean();
            Intent intent2 = new Intent(accountFragment.getActivity(),RechageLLActivity.class);
            Bundle bundle=new Bundle();
            // putSerializable needs QuickBankItemBean to be Serializable. The bundle carries it to
            // the new activity through the intent's extras.
            bundle.putSerializable("quickBean", quickBean);
            intent2.putExtras(bundle);
            accountFragment.startActivity(intent2);
            
            accountFragment.getActivity().overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);

        } else {
            ToastUtils.show(accountFragment.getActivity(), arg0.getResult().getMessage());
        }

    }

    @Override
    public void onFailure(ApiResponse<QuickBankBean> arg0) {
        super.onFailure(arg0);
        dialog.dismiss();
    }
}
